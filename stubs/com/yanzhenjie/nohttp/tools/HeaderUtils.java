/* Stand-in for NoHttp's HeaderUtils (not served by a registry): getMaxExpiryMillis, the time left
 * until the far-off date used as "never expires". */
package com.yanzhenjie.nohttp.tools;

public class HeaderUtils {
    private static final long MAX_EXPIRY = 4102444800000L; // 2100-01-01 UTC

    public static long getMaxExpiryMillis() {
        return MAX_EXPIRY - System.currentTimeMillis();
    }
}
