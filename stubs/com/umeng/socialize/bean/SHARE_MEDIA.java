/* Stand-in for the Umeng share SDK (not rebuilt here: it hands content to a social share service): the share platforms callers pick. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    SINA
}
