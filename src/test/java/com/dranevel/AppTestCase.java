package com.dranevel;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.commons.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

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
        server = ApiServer.start(0);
        ApiConfig.DEBUG = true;
        ApiConfig.TEST_HOST = server.host();
    }

    @After
    public void stopServer() {
        server.stop();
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
