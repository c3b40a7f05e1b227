/* Stand-in for NoHttp (com.yanzhenjie.nohttp.NoHttp, not served by a registry), under the obfuscated
 * name the app calls: holds the settings that the app's HttpClient uses for every request. */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.cache.DBCacheStore;

import java.net.CookieManager;
import java.net.CookiePolicy;

public class p {
    private static InitializationConfig config;
    private static CookieManager cookieManager;

    /** NoHttp.initialize(config). */
    public static void a(InitializationConfig initializationConfig) {
        config = initializationConfig;
        cookieManager = new CookieManager(config.getCookieStore(), CookiePolicy.ACCEPT_ALL);
    }

    public static InitializationConfig getInitializeConfig() {
        return config;
    }

    /** NoHttp.getCookieManager(). */
    public static CookieManager e() {
        return cookieManager;
    }

    /** NoHttp.getCacheStore(). */
    public static DBCacheStore f() {
        return config.getCacheStore();
    }
}
