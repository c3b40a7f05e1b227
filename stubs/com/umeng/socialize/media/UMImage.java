/* Stand-in for the Umeng share SDK (not rebuilt here: it hands content to a social share service): UMImage holds a share image given as a drawable resource id or an image URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
