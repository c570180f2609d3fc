/*
 * Stand-in for the ad SDK's full-screen ad. Nothing goes over a network: loadAd answers its
 * listener with onReceiveAd at once, and showAd logs that a full-screen ad is shown.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        listener.onReceiveAd(this);
    }

    public void showAd() {
        Log.i("StartAppAd", "full-screen ad shown");
    }
}
