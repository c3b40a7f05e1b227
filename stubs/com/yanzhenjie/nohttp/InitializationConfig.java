/* Stand-in for NoHttp's InitializationConfig (not served by a registry): the settings the app's
 * HttpClient reads. Builder methods keep the obfuscated names the app calls. */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class InitializationConfig {
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private DBCacheStore cacheStore;
    private DBCookieStore cookieStore;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;

    /** newBuilder(context). */
    public static Builder a(Context context) {
        return new Builder(context);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public DBCacheStore getCacheStore() {
        return cacheStore;
    }

    public DBCookieStore getCookieStore() {
        return cookieStore;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static class Builder {
        private final InitializationConfig config = new InitializationConfig();
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /** connectionTimeout. */
        public Builder a(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        /** readTimeout. */
        public Builder b(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        /** cacheStore. */
        public Builder a(DBCacheStore cacheStore) {
            config.cacheStore = cacheStore;
            return this;
        }

        /** cookieStore. */
        public Builder a(DBCookieStore cookieStore) {
            config.cookieStore = cookieStore;
            return this;
        }

        /** sslSocketFactory. */
        public Builder a(SSLSocketFactory factory) {
            config.sslSocketFactory = factory;
            return this;
        }

        /** hostnameVerifier. */
        public Builder a(HostnameVerifier verifier) {
            config.hostnameVerifier = verifier;
            return this;
        }

        /** build. */
        public InitializationConfig a() {
            if (config.cacheStore == null) {
                config.cacheStore = new DBCacheStore(context);
            }
            if (config.cookieStore == null) {
                config.cookieStore = new DBCookieStore(context);
            }
            return config;
        }
    }
}
