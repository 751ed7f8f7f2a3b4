// Stand-in for SafeDK's logger, an ad-monitoring SDK.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
