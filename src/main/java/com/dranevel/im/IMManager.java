/*
 * Signs the user in to the IM service through TIMManager and passes the outcome to whichever
 * ImLoginCallback is set when the answer arrives, not when login is called. A caller sets the
 * callback, calls login, and clears the callback once it no longer wants the result; the one
 * shared instance holds that callback between these calls.
 */
package com.dranevel.im;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * Signs the user in to the IM service of the live rooms (identifier = corpID, signature = the
 * account's TLS signature) and reports the result to the callback set before login.
 */
public class IMManager {

    public interface ImLoginCallback {
        void onSuccess();

        void onError(int code, String msg);
    }

    private static IMManager instance;

    private ImLoginCallback loginCallback;

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    public void setLoginCallback(ImLoginCallback callback) {
        this.loginCallback = callback;
    }

    public void clearLoginCallback() {
        this.loginCallback = null;
    }

    public void login(String identifier, String tlsSignature) {
        TIMManager.getInstance().login(identifier, tlsSignature, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // Read once into a local so the null check and the call use the same callback,
                // even if it is cleared in between.
                ImLoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                ImLoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout() {
        TIMManager.getInstance().logout(null);
    }
}
