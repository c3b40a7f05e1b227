package com.dranevel.ui.me;

import android.app.Activity;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.ui.user.UserLoginActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeTabTest extends MeTestCase {

    @Test
    public void signedInUserSeesNameAndOpensEntries() throws Exception {
        signIn("13800000011", "secret");
        MainTabActivity_ main = meTab();
        assertEquals("用", ((TextView) main.findViewById(R.id.me_new_sdv_portrait)).getText().toString());
        assertEquals("13800000011", ((TextView) main.findViewById(R.id.me_new_tv_mobile)).getText().toString());
        Activity profile = open(main, R.id.new_my_info_rl);
        assertTrue(page(profile) instanceof MeProfileFragment);
    }

    @Test
    public void signedOutUserIsSentToLogin() throws Exception {
        MainTabActivity_ main = meTab();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.me_new_tv_login)).getText().toString());
        assertTrue(open(main, R.id.btn_message) instanceof UserLoginActivity_);
    }
}
