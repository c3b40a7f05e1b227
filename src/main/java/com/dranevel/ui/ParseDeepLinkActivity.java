/*
 * Handles LinkedME deep links. It reads the link properties from the launch intent and logs them.
 * If the control parameters name a page, it opens that page through HistoryRecorder as an Inbox
 * entry and then finishes itself. Without link properties it shows a toast instead and still
 * finishes.
 */
package com.dranevel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.entity.db.Inbox;
import com.dranevel.utils.HistoryRecorder;
import com.dranevel.utils.ToastUtils;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.main)
public class ParseDeepLinkActivity extends FragmentActivity {

    /**
     * The non-generic form, through which the generated subclass binds its views (HasViews).
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public static final  String PRODUCTS_PATH        = "/products";
    public static final  String CAMPAIGNS_XMAS_PATH  = "/campaigns/xmas";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        if (getIntent() != null) {
            // Holds LinkedME's parsed link, which is absent when the activity is started any other
            // way.
            LinkProperties linkProperties = getIntent().getParcelableExtra("lmLinkProperties");
            if (linkProperties != null) {
                String Channel = linkProperties.getChannel();
                HashMap<String, String> controlParams = linkProperties.getControlParams();
                String link = linkProperties.getLMLink();
                boolean isFirstLaunch = linkProperties.isLMNewUser();
                Log.i("LinkedME-Demo", "Channel " + Channel);
                Log.i("LinkedME-Demo", "control params " + controlParams);
                Log.i("LinkedME-Demo", "link(深度链接) " + link);
                Log.i("LinkedME-Demo", "是否为新安装 " + isFirstLaunch);
                HashMap<String, String> params = linkProperties.getControlParams();
                // "page" picks the target and "params" carries its argument. A link without "page"
                // opens nothing but still closes the activity.
                String name = params.get("page");
                String idString = params.get("params");
                if(name!=null){
                    Logger.i("name : "+name, new Object[0]);
                    Logger.i("idString :"+idString, new Object[0]);

                    Inbox inbox = new Inbox();
                    inbox.name = name;
                    inbox.parameters = idString;
                    HistoryRecorder.open(ParseDeepLinkActivity.this,inbox);
                }
            } else {
                ToastUtils.show("afsadfdsgsd");
            }
            // Closes on both branches, whether or not anything was opened.
            finish();
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for later calls. onCreate has already read the first intent and
        // is not run again here.
        setIntent(intent);
    }
}
