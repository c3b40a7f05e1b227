/* Stand-in for the Umeng share SDK (not rebuilt here: it hands content to a social share service): UMShareAPI is one shared instance per process; no platform client exists here, so there are no share or login results to take back from onActivityResult. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The real SDK reads the result a platform client sent back. No platform client is started
     * here (ShareAction reports its failure at once), so there is nothing to read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // nothing was started through this API, so no result belongs to it
    }
}
