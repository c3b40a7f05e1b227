/* Stand-in for NoHttp's Logger (com.yanzhenjie.nohttp.Logger, not served by a registry), under the
 * obfuscated name the app calls: debug switch and tag for request logs, written to android.util.Log. */
package com.yanzhenjie.nohttp;

import android.util.Log;

public class m {
    private static boolean debug;
    private static String tag = "NoHttp";

    /** setDebug. */
    public static void a(boolean isDebug) {
        debug = isDebug;
    }

    /** setTag. */
    public static void a(String logTag) {
        tag = logTag;
    }

    /** d(message). */
    public static void d(Object message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
