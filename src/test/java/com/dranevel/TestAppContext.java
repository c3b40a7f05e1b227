package com.dranevel;

import com.dranevel.app.AppContext;

/**
 * The app under Robolectric: the package has no native library folder there, which Fresco's
 * SoLoader reads at start, so one is named before the app starts.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        }
        super.onCreate();
    }
}
