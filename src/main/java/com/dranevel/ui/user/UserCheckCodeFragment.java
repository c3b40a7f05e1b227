/*
 * Second screen of both registration and password reset. The phone number and type arrive as
 * fragment arguments, and the user types the code and a password. Once both fields are filled,
 * onSubmitClick sends all four values to UserDataService.checkCode. The service's REGISTER and
 * FORGET_PSW replies pass the phone with TYPE_REGISTER or TYPE_FORGET to Navigator.showCheckCode.
 */
package com.dranevel.ui.user;

import android.view.View;
import android.widget.EditText;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.ui.user.service.UserDataService;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Second step of registration and of a forgotten password: the check code sent to the phone and
 * the password it sets.
 */
@EFragment(R.layout.user_check_code_layout)
public class UserCheckCodeFragment extends BaseFragment {
    public static final String ARG_PHONE = "phone";
    public static final String ARG_TYPE = "type";

    /**
     * Set from the arguments in onCreate; it stays null if the argument was absent and is sent as
     * is.
     */
    @FragmentArg(ARG_PHONE)
    String phone;
    /**
     * Passed through unchanged as the request's type, which lets the server tell registration from
     * a reset.
     */
    @FragmentArg(ARG_TYPE)
    String type;

    @ViewById(R.id.ev_check_code)
    EditText checkCodeField;
    @ViewById(R.id.ev_password)
    EditText passwordField;

    @Bean
    UserDataService userDataService;

    @Click(R.id.btn_submit)
    void onSubmitClick(View v) {
        String checkCode = checkCodeField.getText().toString();
        String password = passwordField.getText().toString();
        // The code is checked before the password, so only the first empty field gets an error.
        if (StringUtils.isEmpty(checkCode)) {
            checkCodeField.setError("请输入验证码！");
        } else if (StringUtils.isEmpty(password)) {
            passwordField.setError("请输入密码！");
        } else {
            // phone and type are not checked here; whatever the arguments held is sent.
            userDataService.checkCode(phone, checkCode, password, type);
        }
    }
}
