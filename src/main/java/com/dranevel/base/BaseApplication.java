/*
 * Process-wide setup, run once in onCreate in this order: the static instance and resources, the
 * LeakCanary watcher, share platform keys, guide preferences, the logger, NoHttp, and finally the
 * Fresco image pipeline. NoHttp gets its timeouts, database cache and cookie stores, and a TLS
 * socket factory. Static getters expose the resources and, through the application context, the
 * leak watcher.
 */
package com.dranevel.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import com.orhanobut.logger.Logger;
import com.facebook.cache.disk.DiskCacheConfig;
import com.orhanobut.logger.Settings;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dranevel.app.prefs.GuidePrefs;
import com.dranevel.commons.ApiConfig;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.tools.HeaderUtils;

import java.net.HttpCookie;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public abstract class BaseApplication extends MultiDexApplication {
    /**
     * Both statics are set in onCreate and are null before it runs.
     */
    protected static Application instance;
    static Resources resources;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        resources = getResources();
        // The RefWatcher returned here is the one getWatcher hands out.
        watcher = LeakCanary.install(this);

        initShareConfig();

        GuidePrefs.init(this);

        Settings logConfig = Logger.init();
        if (ApiConfig.DEBUG) {
        }
        logConfig.methodCount(2);
        // Connect timeout is 20 * 1000 = 20000 ms (20 s); read timeout is 600 * 1000 = 600000 ms
        // (10 min).
        NoHttp.initialize(InitializationConfig.newBuilder(this)
                        .connectionTimeout(20 * 1000)
                        .readTimeout(600 * 1000)
                        .cacheStore(new DBCacheStore(this).setEnable(true))
                        .cookieStore(new DBCookieStore(this).setCookieStoreListener(cookieListener))
                        .sslSocketFactory(createSslContext().getSocketFactory())
                        .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                        .build()
        );

        // NoHttp's own logging is on in every build, under the tag TigerHTTP.
        com.yanzhenjie.nohttp.Logger.setDebug(true);
        com.yanzhenjie.nohttp.Logger.setTag("TigerHTTP");
        initImagePipeline();
    }

    public static RefWatcher getWatcher(Context context) {
        // Casts the application context, so it throws ClassCastException unless the app's
        // Application class extends BaseApplication.
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        return application.watcher;
    }

    private RefWatcher watcher;

    private void initShareConfig() {
        // Registers app keys for three share platforms, then obtains the UMShareAPI instance once
        // at startup.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.get(this);
    }


    /**
     * 保存 JSessionId 时重新设置其有效期
     */
    private DBCookieStore.CookieStoreListener cookieListener = new DBCookieStore.CookieStoreListener() {

        @Override
        public void onSaveCookie(URI url, HttpCookie cookie) {
            // Only a cookie named exactly JSessionId (case-sensitive) gets the longest expiry
            // HeaderUtils allows; other cookies keep their own max age. As a field initializer,
            // this listener already exists when onCreate hands it to DBCookieStore.
            if ("JSessionId".equals(cookie.getName())) {
                cookie.setMaxAge(HeaderUtils.getMaxExpiryMillis());
            }
        }

        @Override
        public void onRemoveCookie(URI url, HttpCookie cookie) {

        }
    };


    private void initImagePipeline() {
        // Disk cache in ImageCache under the external cache dir, capped at 30 MB, 6 MB on low disk
        // space and 2 MB on very low. With ByteConstants.MB as 1024 * 1024, 30 MB is 31457280
        // bytes.
        DiskCacheConfig diskConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryName("ImageCache")
                .setBaseDirectoryPath(getExternalCacheDir())
                .setMaxCacheSize(30 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(6 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(2 * ByteConstants.MB)
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(diskConfig)
                .build();
        Fresco.initialize(this, config);
    }


    public static Resources getAppResources() {
        return resources;
    }

    /**
     * Builds a TLS context with null key and trust managers, which JSSE replaces by its defaults.
     * If TLS is unavailable or init fails, the stack trace is printed and null is returned.
     */
    private static SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");//HTTPS
            // default trust managers verify the server certificate chain
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }
}
