/* Stand-in for NoHttp (com.yanzhenjie.nohttp.NoHttp, not served by a registry): holds the settings
 * that the app's HttpClient uses for every request. */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.cache.DBCacheStore;

import java.net.CookieManager;
import java.net.CookiePolicy;

public class NoHttp {
    private static InitializationConfig config;
    private static CookieManager cookieManager;

    public static void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
        cookieManager = new CookieManager(config.getCookieStore(), CookiePolicy.ACCEPT_ALL);
    }

    public static InitializationConfig getInitializeConfig() {
        return config;
    }

    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    public static DBCacheStore getCacheStore() {
        return config.getCacheStore();
    }
}
