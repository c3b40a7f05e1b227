/*
 * Checks the login screen, built directly with Robolectric. A registered user is signed in and the
 * session holds the server's corp id. A wrong password shows the server's message in a dialog, and
 * an empty phone is refused on the screen. After an expired server session, the app logs in again
 * and resends the password change.
 */
package com.dranevel.ui.user;

import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dranevel.AppTestCase;
import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.commons.dialog.SweetDialog;
import com.dranevel.ui.user.service.UserServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

public class UserLoginTest extends AppTestCase {

    private UserLoginActivity_ login(String phone, String password) {
        // setup runs the activity through create, start and resume, so its views can be filled and
        // clicked.
        UserLoginActivity_ activity = Robolectric.buildActivity(UserLoginActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.ev_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.ev_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        registered("13800000001", "secret1");
        final UserLoginActivity_ activity = login("13800000001", "secret1");
        waitFor(() -> activity.isFinishing());
        assertEquals("13800000001", UserSession.getInstance().getAccount().getSms());
        // The session's corp id must match the row the server keeps for the number.
        assertEquals(server.find("corp", "sms", "13800000001").getInteger("corpID"),
                UserSession.getInstance().getCorpMobile().getCorpID());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        registered("13800000002", "secret2");
        final UserLoginActivity_ activity = login("13800000002", "wrong");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(SweetDialog.class.getName()) != null);
        // The dialog is added as a fragment tagged with SweetDialog's class name; running pending
        // transactions lets its dialog exist before the text is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        SweetDialog dialog = (SweetDialog) activity.getSupportFragmentManager().findFragmentByTag(SweetDialog.class.getName());
        assertEquals("手机号或密码错误", ((SweetAlertDialog) dialog.getDialog()).getContentText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreen() {
        // No wait is needed: the empty phone is refused on the screen at once with a field error,
        // and the screen stays open.
        UserLoginActivity_ activity = login("", "secret");
        assertEquals("请输入手机号码！", ((EditText) activity.findViewById(R.id.ev_username)).getError().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredSessionLogsInAgainAndResends() throws Exception {
        registered("13800000003", "secret3");
        final UserLoginActivity_ activity = login("13800000003", "secret3");
        waitFor(() -> activity.isFinishing());
        // expireSessions clears the signed-in corp of every server session, so the next request
        // that needs one is answered as expired (-1).
        server.expireSessions();

        // The service is fetched with a fresh login activity, since the first one has finished.
        UserServiceProvider service = UserServiceProvider.getInstance(Robolectric.buildActivity(UserLoginActivity_.class).setup().get());
        service.changePassword("secret3", "secret4");
        // The new password reaching the server shows that the login was redone and the change sent
        // again; the stored account must then hold it too.
        waitFor(() -> "secret4".equals(server.find("corp", "sms", "13800000003").getString("password")));
        assertNotNull(UserSession.getInstance().getCorpMobile());
        waitFor(() -> "secret4".equals(UserSession.getInstance().getAccount().getPsw()));
    }
}
