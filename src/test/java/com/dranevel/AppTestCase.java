package com.dranevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.commons.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API server stand-in on a free port of this machine and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps these in static singletons, which outlive one test's application.
        reset(de.greenrobot.event.EventBus.class, "defaultInstance");
        reset(com.dranevel.app.UserSession.class, "instance");
        reset(com.dranevel.base.util.AppShellHelper.class, "instance");
        reset(com.dranevel.im.IMManager.class, "instance");
        reset(com.dranevel.ui.me.update.AppUpdateManager.class, "latestUpdate");
        reset(com.dranevel.utils.AddressDefaults.class, "instance");
        set(com.dranevel.utils.AddressDefaults.class, "latitude", 0d);
        set(com.dranevel.utils.AddressDefaults.class, "longitude", 0d);
        for (String field : new String[]{"province", "city", "district"}) {
            set(com.dranevel.utils.AddressDefaults.class, field, "");
        }
        set(com.dranevel.data.BaseDataCenter.class, "quickLoginInProgress", false);
        set(com.dranevel.data.BaseDataCenter.class, "pendingRequests", new java.util.HashMap<>());
        server = ApiServer.start(0);
        ApiConfig.DEBUG = true;
        ApiConfig.TEST_HOST = server.host();
    }

    @After
    public void stopServer() {
        // Answers still on their way belong to this test's screens.
        com.dranevel.http.HttpClient.getInstance().reset();
        server.stop();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        set(type, field, null);
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (answers arrive from the HTTP threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Starts the launcher activity the manifest names and follows it to the screen it opens. */
    protected Activity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        Activity launcher = start(launch);
        Activity next = follow(launcher);
        return next == null ? launcher : next;
    }

    /** Builds and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity the given one started last, shown; null if it started none. */
    protected <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : this.<T>start(next);
    }

    /** An account the server knows, as a registration would leave it. */
    protected JSONObject registered(String phone, String password) {
        JSONObject corp = new JSONObject();
        corp.put("sms", phone);
        corp.put("name", "用户" + phone);
        corp.put("password", password);
        server.insert("corp", corp);
        corp.put("corpID", corp.getInteger("id"));
        return corp;
    }
}
