/*
 * Reads the old and new password from two fields and, when both are filled, hands them to
 * UserDataService.changePassword. An empty field instead gets an error on that field and nothing
 * is sent. What happens on success, saving the password and closing the screen, is handled in the
 * service's response code.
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
 * Change of password for the signed-in user.
 */
@EFragment(R.layout.user_change_psw_layout)
public class UserChangePswFragment extends BaseFragment {
    @ViewById(R.id.ev_old_password)
    EditText oldPasswordField;
    @ViewById(R.id.ev_password)
    EditText passwordField;

    @Bean
    UserDataService userDataService;

    @Click(R.id.btn_submit)
    void onSubmitClick(View v) {
        String oldPassword = oldPasswordField.getText().toString();
        String password = passwordField.getText().toString();
        // The old password is checked first, so with both fields empty only its field shows an
        // error.
        if (StringUtils.isEmpty(oldPassword)) {
            oldPasswordField.setError("请输入原密码！");
        } else if (StringUtils.isEmpty(password)) {
            passwordField.setError("请输入新密码！");
        } else {
            // No length or match checks happen here; both strings go out exactly as typed.
            userDataService.changePassword(oldPassword, password);
        }
    }
}
