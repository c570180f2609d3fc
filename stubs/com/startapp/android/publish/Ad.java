/*
 * Stand-in for the ad SDK's ad type: this project has no ad service, so an ad carries nothing.
 */
package com.startapp.android.publish;

public class Ad {
}
