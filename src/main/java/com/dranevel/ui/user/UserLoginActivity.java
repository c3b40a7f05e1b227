/*
 * Shows the login form, checks the phone number and password, and hands a filled AMobileLogin
 * request to UserDataService. initLoginForm runs once views are bound: it wires the register
 * button, reads the last phone number and password from preferences and prefills both fields. A
 * text watcher keeps the saved password only while the phone field still matches the saved number.
 * The login button runs attemptLogin, and the forget-password link opens that screen through
 * Navigator.
 */
package com.dranevel.ui.user;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.base.BaseActivity;
import com.dranevel.entity.api.args.AMobileLogin;
import com.dranevel.ui.user.service.UserDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.PreferenceUtils;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.user_login_layout)
public class UserLoginActivity extends BaseActivity {

    @ViewById(R.id.ev_username)
    EditText usernameField;
    @ViewById(R.id.ev_password)
    EditText passwordField;

    @Bean
    UserDataService userDataService;
    /**
     * Set to this activity in initLoginForm; null before then.
     */
    Context context;
    /**
     * Hold what initLoginForm read from preferences, or empty strings when nothing was stored; the
     * text watcher compares the phone field against savedTelNumber.
     */
    String savedTelNumber = "";
    String savedPassword = "";

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_login;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @AfterViews
    void initLoginForm() {
        context = this;

        // Wired by hand here; onLoginButtonClick does not handle this id.
        findViewById(R.id.btn_reg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Navigator.showUserReg(UserLoginActivity.this);
            }
        });

        savedTelNumber = PreferenceUtils.getString(this, "preference_telnumber", "");
        savedPassword = PreferenceUtils.getString(context, "preference_password", "");

        // Both fields are filled before the watcher is added, so setting the phone text here does
        // not trigger the watcher.
        usernameField.setText(savedTelNumber);
        passwordField.setText(savedPassword);

        // Only prefill the saved password while the saved phone number is entered.
        usernameField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the user deletes one digit of the saved number the password field empties,
                // and retyping that digit restores the saved password; with nothing saved, an
                // empty phone field gives an empty password.
                if (!usernameField.getText().toString().equals(savedTelNumber)) {
                    passwordField.setText("");
                } else {
                    passwordField.setText(savedPassword);
                }
            }
        });
    }

    @Click({R.id.btn_login, R.id.tv_forget_psw})
    void onLoginButtonClick(View v) {
        // Both ids reach this method; any other view falls into the default branch and is ignored.
        switch (v.getId()) {
            case R.id.btn_login:
                AppUtils.hideSoftInput(this);
                attemptLogin();
                break;
            case R.id.tv_forget_psw:
                Navigator.showForgetPsw(this);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order, empty phone, phone failing StringUtils.isMobile, then empty password,
     * and the first failure sets an error on its field and ends the attempt with no request sent.
     */
    private void attemptLogin() {
        // Store values at the time of the login attempt.
        String telnumber = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        if (StringUtils.isEmpty(telnumber)) {
            usernameField.setError("请输入手机号码！");
        } else if (!StringUtils.isMobile(telnumber)) {
            usernameField.setError("手机号码不正确！");
        } else if (StringUtils.isEmpty(password)) {
            passwordField.setError("请输入密码！");
        } else {
            PreferenceUtils.putString(this, "preference_telnumber", telnumber);
            PreferenceUtils.putString(this, "preference_password", password);

            AMobileLogin aMobileLogin = new AMobileLogin();
            aMobileLogin.setUsername(telnumber);
            aMobileLogin.setPassword(password);
            aMobileLogin.setDeviceID(AppUtils.getDeviceId());
            aMobileLogin.setClientType("android");
            // Joins device model and Android release in brackets, so model X1 with release 9 gives
            // X1【9】.
            aMobileLogin.setClientInfo(Build.MODEL + "【" + Build.VERSION.RELEASE + "】");
            aMobileLogin.setUuid(UserSession.getInstance().getUuid(this));
            aMobileLogin.setVersion(AppUtils.getVersionName());
            aMobileLogin.setVersionID(AppUtils.getVersionCode());

            // Nothing is read back here; the activity does not use any result of the call.
            userDataService.login(aMobileLogin, true);
        }
    }
}
