/* Stand-in for the Umeng share SDK (not rebuilt here: it hands content to a social share service): ShareAction collects platform, media and listener; share() reports onStart and then onError ("share service not available here") to the listener, since no share service can be reached. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the share: the listener hears onStart, then onError, because the platform's share
     * service does not exist here. Without a listener nothing is reported.
     */
    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new UnsupportedOperationException(
                "share service not available here"
                        + (web != null ? " (" + web.getUrl() + ")" : "")));
    }
}
