/*
 * Starts the app's activities under Robolectric against the test server and checks start-up
 * behaviour. The guide appears on the first run only, and tab fragments are hidden and shown
 * rather than rebuilt. A stored account signs in silently, or is dropped when the server refuses
 * it. A deep link is turned into its list page.
 */
package com.dranevel.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dranevel.AppTestCase;
import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.commons.SimpleBackPage;
import com.dranevel.entity.user.Account;
import com.dranevel.ui.GuideViewActivity_;
import com.dranevel.ui.ParseDeepLinkActivity_;
import com.dranevel.ui.user.UserLoginActivity_;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstRunShowsGuideThenMainTabs() throws Exception {
        Activity guide = startApp();
        assertTrue(guide instanceof GuideViewActivity_);
        guide.findViewById(R.id.pass_btn).performClick();
        MainTabActivity_ main = follow(guide);
        // Passing the guide starts the main tabs with the first tab's fragment visible.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_content).isVisible());

        // the next start goes straight to the main tabs
        Activity second = startApp();
        // A second start that skips the guide shows the first run's completion was kept.
        assertTrue(second instanceof MainTabActivity_);
    }

    @Test
    public void tabsKeepTheirFragments() throws Exception {
        MainTabActivity_ main = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity_.class));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        // Each other tab gets its own fragment tagged tab_ plus the tab's view id, while the home
        // fragment is only hidden.
        for (int tab : new int[]{R.id.tab_spot, R.id.tab_live, R.id.tab_me}) {
            main.findViewById(tab).performClick();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab_" + tab);
            assertTrue(shown.isVisible());
            assertTrue(home.isHidden());
        }
        main.findViewById(R.id.tab_home).performClick();
        // assertSame proves the home fragment was kept and shown again, not created anew.
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag("tab_" + R.id.tab_home));
        assertTrue(home.isVisible());
    }

    @Test
    public void storedAccountLogsInSilently() throws Exception {
        registered("13900000001", "pw1");
        // The stored account matches the registered password, so starting the main tabs logs in
        // with no screen shown.
        UserSession.getInstance().setAccount(new Account("13900000001", "pw1"));
        start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity_.class));
        waitFor(() -> UserSession.getInstance().getCorpMobile() != null);
        // The expected corp name is built from the registered phone number.
        assertEquals("用户13900000001", UserSession.getInstance().getCorpMobile().getName());
    }

    @Test
    public void refusedStoredAccountIsForgottenAndLoginOpens() throws Exception {
        registered("13900000002", "pw2");
        // The stored password differs from the registered one, so the server refuses the silent
        // login.
        UserSession.getInstance().setAccount(new Account("13900000002", "old"));
        MainTabActivity_ main = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity_.class));
        waitFor(() -> UserSession.getInstance().getAccount() == null);
        // Other activities may be started before the login screen, so started intents are taken
        // one by one until the login one. If none is left, next is null and the assertion fails.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !UserLoginActivity_.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
    }

    @Test
    public void deepLinkOpensItsPage() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "SELL_LIST");
        params.put("params", "{\"type\":\"sell\"}");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ParseDeepLinkActivity_.class);
        // The link's properties carry the target page name and its JSON params under
        // lmLinkProperties.
        link.putExtra("lmLinkProperties", new LinkProperties("web", params, "https://link.example/a", false));
        ParseDeepLinkActivity_ parse = start(link);
        // The parsing screen finishes at once and hands over to a SimpleBackActivity_ whose
        // BUNDLE_KEY_PAGE must be SELL_LIST's value. The -1 default makes a missing extra fail.
        assertTrue(parse.isFinishing());
        SimpleBackActivity_ page = follow(parse);
        assertEquals(SimpleBackPage.SELL_LIST.getValue(), page.getIntent().getIntExtra("BUNDLE_KEY_PAGE", -1));
    }
}
