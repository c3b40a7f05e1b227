/*
 * Shows a registration form with a single phone field and, for a valid number, sends an
 * AMobileRegister request through UserDataService. The register button runs attemptRegister, which
 * stops at the first failing check and sets an error on the field, sending nothing in that case.
 */
package com.dranevel.ui.user;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.base.BaseFragment;
import com.dranevel.entity.api.args.AMobileRegister;
import com.dranevel.ui.user.service.UserDataService;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.user_reg_layout)
public class UserRegFragment extends BaseFragment {
    @ViewById(R.id.ev_username)
    EditText usernameField;

    @Bean
    UserDataService userDataService;

    @Click(R.id.btn_register)
    void onRegisterButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                attemptRegister();
                break;
            default:
                break;
        }
    }

    /**
     * Checks emptiness before format, so an empty field gets the first error, not the format one.
     */
    private void attemptRegister() {
        String telnumber = usernameField.getText().toString();

        if (StringUtils.isEmpty(telnumber)) {
            usernameField.setError("请输入手机号码！");
        } else if (!StringUtils.isMobile(telnumber)) {
            usernameField.setError("手机号码不正确！");
        } else {
            AMobileRegister aMobileRegister = new AMobileRegister();
            // The phone number travels in the request's sms field; no password is collected on
            // this form.
            aMobileRegister.setSms(telnumber);
            aMobileRegister.setClientType("android");
            // Same model and release format as the login request, such as X1【9】.
            aMobileRegister.setClientInfo(Build.MODEL + "【" + Build.VERSION.RELEASE + "】");
            aMobileRegister.setUuid(UserSession.getInstance().getUuid(getContext()));
            aMobileRegister.setVersion(AppUtils.getVersionName());
            aMobileRegister.setDeviceID(AppUtils.getDeviceId());

            userDataService.register(aMobileRegister);
        }
    }
}
