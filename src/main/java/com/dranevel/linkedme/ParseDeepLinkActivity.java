/*
 * Reads the LinkedME link properties carried by the launching intent and takes the "page" and
 * "params" control parameters from them. When a page is present, it packs both into a JSON object
 * and passes it to Tools.sendEvent as a "toNavigation" event, then closes the activity.
 */
package com.dranevel.linkedme;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.dranevel.utils.Tools;
import com.google.gson.Gson;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;
import java.util.Map;

public class ParseDeepLinkActivity extends ReactActivity {
    Context mContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        if (getIntent() != null){
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null)
            {
                HashMap<String,String> params = linkProperties.getControlParams();

                String p = params.get("page");
                String s = params.get("params");

                Log.i("linkedme","onCreate: "+p+" "+s);
                if (p != null){
                    Map<String,String> map = new HashMap<>();

                    map.put("name",p);
                    // The value may be null when the link has no "params" entry; Gson leaves out
                    // null map values by default, so page "home" with no params gives
                    // {"name":"home"}.
                    map.put("parameters",s);
                    Gson gson = new Gson();
                    String json = gson.toJson(map);
                    Log.i("linkedme跳转", "onCreate: "+json);
                    Tools.sendEvent(mContext,"toNavigation",json);
                }

            }
            // This runs whether or not a page was found, so the activity never stays on screen
            // after handling a non-null intent.
            finish();
        }
    }
}
