/* Stand-in for React Native's ReactActivity (not rebuilt here: its JavaScript engine needs native libraries that can't be loaded here): a plain Activity, so subclasses run their own onCreate/onResume/onNewIntent; no JavaScript screen is shown. */
package com.facebook.react;

import android.app.Activity;

public abstract class ReactActivity extends Activity {
}
