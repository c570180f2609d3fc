/*
 * Stand-in for the ad SDK's load callback, with the two members that Main implements.
 */
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
