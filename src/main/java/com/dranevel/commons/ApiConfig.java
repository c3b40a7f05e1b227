package com.dranevel.commons;

import android.os.Environment;

/**
 * Server and build settings. DEBUG picks the test server (the settings screen switches it);
 * TEST_HOST points at this machine unless the system property api.testHost names another.
 */
public class ApiConfig {
    public static boolean DEBUG = true;

    public static String TEST_HOST = System.getProperty("api.testHost", "http://127.0.0.1:8081/v1");

    public static String HOST = "https://api.example/v1";

    public static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dranevel/download";

    public static String getHost() {
        return DEBUG ? TEST_HOST : HOST;
    }
}
