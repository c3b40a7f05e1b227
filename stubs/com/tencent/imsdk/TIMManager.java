/* Stand-in for the vendor's IM SDK (com.tencent.imsdk, a chat/live-room sign-in service; not served by a registry and not rebuilt): a plain local sign-in that keeps the signed-in identifier in memory. A login with an identifier and a signature succeeds, one without either fails; results arrive on the main thread, after the call returns, as from the real service. */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {

    /** Error code reported when the identifier or the signature is missing. */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
                    if (callback != null) {
                        callback.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
                    }
                    return;
                }
                loginUser = identifier;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loginUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The signed-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }
}
