/*
 * Sends a mobile login request through the inherited request machinery and handles its reply.
 * login records its arguments in pendingLogin before sending, and onResponse reads them back. A
 * successful login reply is parsed into a CorpMobile and stored, with the username and password,
 * on the UserSession singleton. A code -2 reply instead passes the same arguments to Navigator.
 */
package com.dranevel.base.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.app.UserSession;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.entity.api.args.AMobileLogin;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.user.Account;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.Navigator;

import org.androidannotations.annotations.EBean;

@EBean
public class MainTabDataService extends BaseDataCenter {
    /**
     * Id given to the request and matched against msg.getId() in onResponse.
     */
    private static final int LOGIN_REQUEST = 1;
    /**
     * Arguments of the latest login call; later calls overwrite it, and both response branches
     * skip their use of it when it is null.
     */
    private AMobileLogin pendingLogin;

    public MainTabDataService(Context context) {
        super(context);
    }

    public void login(AMobileLogin args, boolean appendToQueue) {
        this.pendingLogin = args;
        RequestMsg reqMsg = new RequestMsg(requestTagPrefix, LOGIN_REQUEST, "/Mobile/mobileLogin.do", args, false);
        sendRequest(reqMsg, null, appendToQueue);
    }

    @Override
    public void onResponse(ResponseMsg msg) {
        // Code -5 replies are dropped before any id check.
        if (msg.getCode() == -5) {
            return;
        }
        // && binds tighter than ||, so this reads (ok and value non-null) or code -2; a -2 reply
        // gets in even with no return value.
        if (msg.isOk() && msg.getReturnValue() != null || msg.getCode() == -2) {
            switch (msg.getId()) {
                case LOGIN_REQUEST:
                    if (msg.getCode() == -2) {
                        if (pendingLogin != null) {
                            Navigator.handleRejectedLogin(activity, pendingLogin);
                        }
                    } else {
                        // Reached only for an ok reply with a non-null value, so toString is never
                        // called on null here.
                        saveCorpMobile(msg.getReturnValue().toString());
                    }
                    break;
            }
        }
    }

    private void saveCorpMobile(String json) {
        CorpMobile corpMobile = JSON.parseObject(json, CorpMobile.class);
        UserSession.getInstance().setCorpMobile(corpMobile);
        //保存密码
        if (pendingLogin != null) {
            Account account = new Account(pendingLogin.getUsername(), pendingLogin.getPassword());
            UserSession.getInstance().setAccount(account);
        }
    }


}
