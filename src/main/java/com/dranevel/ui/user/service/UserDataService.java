/*
 * Sends the account requests of the user screens through BaseDataCenter.sendRequest, each tagged
 * with its own id. onResponse matches replies by that id: a refusal shows the server's message in
 * a warning dialog, and a success dismisses the loading dialog and runs the step for that request.
 * Some inputs are kept in fields between sending and the reply, so the reply step can use them.
 * Registration and password reset lead to the check-code screen; the other successes close the
 * activity.
 */
package com.dranevel.ui.user.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranevel.app.UserSession;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.entity.api.args.AMobileLogin;
import com.dranevel.entity.api.args.AMobileRegister;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.user.Account;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.ToastUtils;

import org.androidannotations.annotations.EBean;

/**
 * Login, registration, check codes and passwords. The screen that sent a request is closed when it
 * succeeds; a refusal shows the server's message.
 */
@EBean
public class UserDataService extends BaseDataCenter {
    /**
     * Request ids that onResponse uses to tell replies apart through msg.getId().
     */
    private static final int LOGIN = 1;
    private static final int REGISTER = 2;
    private static final int FORGET_PSW = 3;
    private static final int CHECK_CODE = 4;
    private static final int CHANGE_PSW = 5;

    /**
     * Values for the type argument of checkCode and for the check-code screen.
     */
    public static final String TYPE_REGISTER = "reg";
    public static final String TYPE_FORGET = "forget";

    /**
     * Each of these holds the input of the latest request of its kind, read when the reply
     * arrives; a second request sent before the first reply overwrites it.
     */
    private AMobileLogin pendingLogin;
    private String pendingPhone;
    private String pendingPassword;

    public UserDataService(Context context) {
        super(context);
    }

    public void login(AMobileLogin args, boolean show) {
        // Stored before sending so the LOGIN reply can save this same username and password into
        // the session.
        pendingLogin = args;
        sendRequest(new RequestMsg(requestTagPrefix, LOGIN, "/Mobile/mobileLogin.do", args, false), null, show);
    }

    /** Asks the server to send a check code to the phone, to register it. */
    public void register(AMobileRegister args) {
        // The value kept here is what the REGISTER reply passes to the check-code screen as the
        // phone.
        pendingPhone = args.getSms();
        sendRequest(new RequestMsg(requestTagPrefix, REGISTER, "/Mobile/mobileRegister.do", args, false), null, true);
    }

    /** Asks the server to send a check code to the phone, to set a new password. */
    public void forgetPassword(String phone) {
        pendingPhone = phone;
        JSONObject args = new JSONObject();
        args.put("sms", phone);
        sendRequest(new RequestMsg(requestTagPrefix, FORGET_PSW, "/Mobile/forgetPassword.do", args, false), null, true);
    }

    /** Sends the check code with the password it sets; type tells registration from a forgotten password. */
    public void checkCode(String phone, String checkCode, String password, String type) {
        JSONObject args = new JSONObject();
        args.put("sms", phone);
        args.put("checkCode", checkCode);
        args.put("password", password);
        args.put("type", type);
        sendRequest(new RequestMsg(requestTagPrefix, CHECK_CODE, "/Mobile/checkCode.do", args, false), null, true);
    }

    public void changePassword(String oldPassword, String password) {
        // Only the new password is kept, for the CHANGE_PSW reply to write into the stored
        // account.
        pendingPassword = password;
        JSONObject args = new JSONObject();
        args.put("oldPassword", oldPassword);
        args.put("password", password);
        sendRequest(new RequestMsg(requestTagPrefix, CHANGE_PSW, "/Mobile/changePassword.do", args, false), null, true);
    }

    @Override
    public void onResponse(ResponseMsg msg) {
        super.onResponse(msg);
        // Replies with this id or with these codes get no further handling here once the base
        // class has seen them.
        if (msg.getId() == QUICK_LOGIN_CODE || msg.getCode() == -1 || msg.getCode() == -5) {
            return;
        }
        if (!msg.isOk()) {
            // A refused request keeps its screen open and shows the server's message in a dialog
            // keyed by the request tag.
            activity.showWarningDialog(msg.getTag(), msg.getMessage());
            return;
        }
        // Only successful replies get this far, so the loading dialog for that tag is dismissed
        // before the step for that request runs.
        activity.dismissLoadingDialog(msg.getTag());
        switch (msg.getId()) {
            case LOGIN:
                // The return value is turned back into a string and parsed as CorpMobile; the
                // account is built from pendingLogin, so login must have run before this reply.
                UserSession.getInstance().setCorpMobile(JSON.parseObject(msg.getReturnValue().toString(), CorpMobile.class));
                UserSession.getInstance().setAccount(new Account(pendingLogin.getUsername(), pendingLogin.getPassword()));
                activity.finish();
                break;
            case REGISTER:
                // Registration and reset differ only in the type passed on; both send the user to
                // the check-code step with the stored phone.
                Navigator.showCheckCode(activity, pendingPhone, TYPE_REGISTER);
                break;
            case FORGET_PSW:
                Navigator.showCheckCode(activity, pendingPhone, TYPE_FORGET);
                break;
            case CHECK_CODE:
                ToastUtils.show("密码已设置，请登录");
                activity.finish();
                break;
            case CHANGE_PSW:
                // With no stored account, only the toast and finish happen; otherwise the account
                // keeps its username and gets the new password.
                Account account = UserSession.getInstance().getAccount();
                if (account != null) {
                    account.setPsw(pendingPassword);
                    UserSession.getInstance().setAccount(account);
                }
                ToastUtils.show("密码已修改");
                activity.finish();
                break;
        }
    }
}
