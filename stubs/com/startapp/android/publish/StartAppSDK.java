/*
 * Stand-in for the ad SDK's set-up call. There is no ad service here, so it only logs.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "ad stand-in initialised for " + activity.getPackageName());
    }
}
