/* Stand-in for NoHttp's InitializationConfig (not served by a registry): the settings the app's
 * HttpClient reads. */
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

    public static Builder newBuilder(Context context) {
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

        public Builder connectionTimeout(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        public Builder cacheStore(DBCacheStore cacheStore) {
            config.cacheStore = cacheStore;
            return this;
        }

        public Builder cookieStore(DBCookieStore cookieStore) {
            config.cookieStore = cookieStore;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory) {
            config.sslSocketFactory = factory;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            config.hostnameVerifier = verifier;
            return this;
        }

        public InitializationConfig build() {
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
