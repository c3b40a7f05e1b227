/*
 * Takes the phone number for a password reset. An empty or invalid number gets an error on the
 * field, and a valid one goes to UserDataService.forgetPassword, whose success reply moves on to
 * the check-code step.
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
import org.androidannotations.annotations.ViewById;

/**
 * Forgotten password, first step: the phone that gets the check code.
 */
@EFragment(R.layout.user_forget_psw_layout)
public class UserForgetPswFragment extends BaseFragment {
    @ViewById(R.id.ev_username)
    EditText usernameField;

    @Bean
    UserDataService userDataService;

    @Click(R.id.btn_forget_psw)
    void onForgetPswClick(View v) {
        String telnumber = usernameField.getText().toString();
        // An empty number and one that StringUtils.isMobile rejects get different errors on the
        // same field; only a number passing both checks reaches the service.
        if (StringUtils.isEmpty(telnumber)) {
            usernameField.setError("请输入手机号码！");
        } else if (!StringUtils.isMobile(telnumber)) {
            usernameField.setError("手机号码不正确！");
        } else {
            // The service keeps this number and passes it on to the check-code screen when the
            // request succeeds.
            userDataService.forgetPassword(telnumber);
        }
    }
}
