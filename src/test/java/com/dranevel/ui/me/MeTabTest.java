/*
 * Tests the me tab of the main screen for a signed-in and a signed-out user: what its header shows
 * and where its entry rows lead. Started activities are checked through Robolectric's shadow of
 * the main activity.
 */
package com.dranevel.ui.me;

import android.content.Intent;

import com.dranevel.R;
import com.dranevel.ui.marketdetail.HotMarketCollapsingActivity_;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.ui.user.UserLoginActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends MeTestCase {

    @Test
    public void signedInUserSeesNameAndOpensEntries() throws Exception {
        signIn("13800000011", "secret");
        MainTabActivity_ main = meTab();
        // The portrait shows only the first character of the stored user name.
        assertEquals("用", text(main, R.id.me_new_sdv_portrait));
        assertEquals("13800000011", text(main, R.id.me_new_tv_mobile));
        assertTrue(page(open(main, R.id.new_my_info_rl)) instanceof MeProfileFragment);
        main.findViewById(R.id.new_my_shop_rl).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(HotMarketCollapsingActivity_.class.getName(), shop.getComponent().getClassName());
        // The shop entry passes the user's corpID from the server row as its id extra.
        assertEquals(server.find("corp", "sms", "13800000011").getInteger("corpID"), shop.getSerializableExtra("BUNDLE_KEY_ID"));
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        MainTabActivity_ main = meTab();
        assertEquals("登录/注册", text(main, R.id.me_new_tv_login));
        assertTrue(open(main, R.id.btn_message) instanceof UserLoginActivity_);
        // the interests page asks the server, which wants a signed-in user
        main.findViewById(R.id.new_my_interests_rl).performClick();
        // Unlike the message button, this click reaches the login screen only after the request
        // answers, so the test waits for any started activity before following it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(follow(main) instanceof UserLoginActivity_);
    }
}
