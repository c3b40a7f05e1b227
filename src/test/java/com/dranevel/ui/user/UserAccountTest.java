/*
 * Runs the account flows reached from the me tab against the test server. It covers registering
 * with a check code, setting a forgotten password, changing the password in settings across a
 * recreation, and refusing an empty or wrong code. Register and forget share the same two steps,
 * askCode then submitCode. Each test checks the result in the server's corp table, found by its
 * sms field.
 */
package com.dranevel.ui.user;

import android.app.Activity;
import android.widget.EditText;

import apiserver.UserApi;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dranevel.R;
import com.dranevel.commons.dialog.SweetDialog;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.ui.me.MeTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserAccountTest extends MeTestCase {

    /** The login screen, reached from the me tab. */
    private UserLoginActivity_ login() throws Exception {
        return open(meTab(), R.id.me_new_tv_login);
    }

    /** Sends the phone from a page that asks for a check code and gives the check-code page. */
    private Activity askCode(Activity page, int button, String phone) throws Exception {
        type(page, R.id.ev_username, phone);
        page.findViewById(button).performClick();
        // The next activity starts asynchronously, so the test waits until one is queued before
        // following it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Activity checkCode = follow(page);
        // The started activity hosts a page fragment, which must be the check-code one.
        assertTrue(page(checkCode) instanceof UserCheckCodeFragment);
        return checkCode;
    }

    private void submitCode(Activity page, String code, String password) {
        type(page, R.id.ev_check_code, code);
        type(page, R.id.ev_password, password);
        page.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void registerWithCheckCodeAndPassword() throws Exception {
        Activity reg = open(login(), R.id.btn_reg);
        Activity checkCode = askCode(reg, R.id.btn_register, "13800000051");
        // UserApi.checkCode gives the code for this same number, so the test needs no fixed code.
        submitCode(checkCode, UserApi.checkCode("13800000051"), "newpass");
        waitFor(() -> checkCode.isFinishing());
        assertEquals("密码已设置，请登录", ShadowToast.getTextOfLatestToast());
        // The server row keeps the password as sent, so it is compared as plain text.
        assertEquals("newpass", server.find("corp", "sms", "13800000051").getString("password"));
    }

    @Test
    public void forgottenPasswordSetAgain() throws Exception {
        registered("13800000052", "old");
        Activity forget = open(login(), R.id.tv_forget_psw);
        Activity checkCode = askCode(forget, R.id.btn_forget_psw, "13800000052");
        submitCode(checkCode, UserApi.checkCode("13800000052"), "again");
        // Only the stored password is checked here, by waiting until it has changed to the new
        // one.
        waitFor(() -> "again".equals(server.find("corp", "sms", "13800000052").getString("password")));
    }

    @Test
    public void changePasswordFromSettings() throws Exception {
        signIn("13800000053", "old");
        Activity settings = open(meTab(), R.id.new_me_setting_rl);
        settings.findViewById(R.id.setting_changePsw_rl).performClick();
        // The settings entry's intent is built into an ActivityController so the page can later be
        // recreated as on a rotation.
        ActivityController<SimpleBackActivity_> page = Robolectric.buildActivity(SimpleBackActivity_.class, shadowOf(settings).getNextStartedActivity()).setup();
        type(page.get(), R.id.ev_old_password, "old");
        // the screen turns: the page keeps what was typed
        Activity change = page.recreate().get();
        assertEquals("old", text(change, R.id.ev_old_password));
        type(change, R.id.ev_password, "changed");
        change.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> change.isFinishing());
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("changed", server.find("corp", "sms", "13800000053").getString("password"));
    }

    @Test
    public void emptyOrWrongCheckCodeIsRefused() throws Exception {
        Activity reg = open(login(), R.id.btn_reg);
        final SimpleBackActivity_ checkCode = (SimpleBackActivity_) askCode(reg, R.id.btn_register, "13800000054");
        // An empty code is refused on the screen itself: the field's error is read at once, with
        // no wait.
        submitCode(checkCode, "", "newpass");
        assertEquals("请输入验证码！", ((EditText) checkCode.findViewById(R.id.ev_check_code)).getError().toString());

        // The wrong code is any value other than the real one: 111111 if the real one is 000000,
        // else 000000.
        String wrong = UserApi.checkCode("13800000054").equals("000000") ? "111111" : "000000";
        submitCode(checkCode, wrong, "newpass");
        waitFor(() -> checkCode.getSupportFragmentManager().findFragmentByTag(SweetDialog.class.getName()) != null);
        // Pending transactions are run so the dialog fragment has created its dialog before its
        // text is read.
        checkCode.getSupportFragmentManager().executePendingTransactions();
        SweetDialog dialog = (SweetDialog) checkCode.getSupportFragmentManager().findFragmentByTag(SweetDialog.class.getName());
        assertEquals("验证码不正确", ((SweetAlertDialog) dialog.getDialog()).getContentText());
        assertFalse(checkCode.isFinishing());
        // No corp row exists for the number, so the wrong code stored nothing.
        assertNull(server.find("corp", "sms", "13800000054"));
    }
}
