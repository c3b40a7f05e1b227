/* Stand-in for the vendor's IM SDK (com.tencent.imsdk, a chat/live-room sign-in service; not served by a registry and not rebuilt): the result callback of TIMManager's calls. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
