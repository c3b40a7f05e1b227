package com.dranevel.ui.me;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.dranevel.AppTestCase;
import com.dranevel.R;
import com.dranevel.ui.GuideViewActivity_;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.ui.user.UserLoginActivity_;

import org.robolectric.Robolectric;

/** Helpers of the user and "me" tests: a signed-in user, the me tab, the pages it opens. */
public abstract class MeTestCase extends AppTestCase {

    /** A registered user, signed in through the login screen. */
    protected void signIn(String phone, String password) throws Exception {
        registered(phone, password);
        final UserLoginActivity_ login = Robolectric.buildActivity(UserLoginActivity_.class).setup().get();
        type(login, R.id.ev_username, phone);
        type(login, R.id.ev_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
    }

    /** The app started (past the guide) with its me tab shown. */
    protected MainTabActivity_ meTab() throws Exception {
        Activity first = startApp();
        if (first instanceof GuideViewActivity_) {
            first.findViewById(R.id.pass_btn).performClick();
            first = follow(first);
        }
        first.findViewById(R.id.tab_me).performClick();
        return (MainTabActivity_) first;
    }

    /** Clicks a view and gives the activity that the click started. */
    protected <T extends Activity> T open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return follow(from);
    }

    /** The page a SimpleBackActivity hosts. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(Activity host) {
        return (T) ((AppCompatActivity) host).getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
