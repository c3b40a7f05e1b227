/* Stand-in for NoHttp's Logger (com.yanzhenjie.nohttp.Logger, not served by a registry): debug
 * switch and tag for request logs, written to android.util.Log. */
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(Object message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
