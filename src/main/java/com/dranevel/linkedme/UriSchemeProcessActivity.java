/*
 * Forwards a URI-scheme launch to the app's own launch activity, copying this intent's flags onto
 * it, then closes itself in onResume. If the flags show an existing task was brought to front,
 * LinkedME is switched to immediate mode first.
 */
package com.dranevel.linkedme;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.microquation.linkedme.android.LinkedME;

public class UriSchemeProcessActivity extends ReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launchIntent.setFlags(getIntent().getFlags());
        startActivity(launchIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An existing task brought to the front should handle the link right away
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LinkedME.getInstance().setImmediate(true);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the flag check in onResume read the newest intent's
        // flags, not the first one's.
        setIntent(intent);
    }
}
