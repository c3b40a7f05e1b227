/*
 * Robolectric tests of three pages reached from the me tab. The VIP page is exercised after the
 * server expires sessions, and its web view must show HTML loaded under the server's VIP path that
 * carries the signed-in phone. The help page loads a fixed URL. The business-mode list page is
 * opened through the navigator, and the row it returns as a result is checked. Each test clicks a
 * view, waits until a new activity has been started, then follows into it.
 */
package com.dranevel.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dranevel.R;
import com.dranevel.commons.SimpleBackPage;
import com.dranevel.utils.Navigator;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends MeTestCase {

    @Test
    public void vipPageIsTheServersPageForTheCompanyAfterALoginAgainOn401() throws Exception {
        signIn("13800000081", "secret");
        Activity main = meTab();
        server.expireSessions();   // the page answers 401 until the app logs in again
        main.findViewById(R.id.new_my_interests_rl).performClick();
        // The click does not start the page at once, so the test polls for a started intent before
        // follow, which needs one to exist.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity page = follow(main);
        assertTrue(page(page) instanceof AdWebviewCookieFragment);
        // The cookie page fills its web view through loadDataWithBaseURL, so the shadow's last
        // such call gives both the base URL and the HTML body.
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) page.findViewById(R.id.web_view_cookie)).getLastLoadDataWithBaseURL();
        assertEquals(server.host() + "/m/myVip.do", shown.baseUrl);
        // The body naming the signed-in phone shows that the page was served for this company
        // after the fresh login, not as the 401 answer.
        assertTrue(shown.data.contains("用户13800000081"));
    }

    @Test
    public void helpPageLoadsItsUrl() throws Exception {
        Activity page = open(meTab(), R.id.new_me_help_rl);
        assertTrue(page(page) instanceof AdWebviewFragment);
        // This page uses loadUrl rather than loadDataWithBaseURL, so the check reads the last
        // loaded URL.
        assertEquals("https://app.example/v1/help", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void businessModePickedFromTheServersList() throws Exception {
        Activity main = meTab();
        // the page is registered but nothing in the app opens it: opened as its route would
        Navigator.showPage(main, SimpleBackPage.SHOW_BUSINESS_MODE, null);
        Activity page = follow(main);
        ListView list = page.findViewById(R.id.list_view);
        // Row 1 is tapped below, so the list must hold at least two items, which come from the
        // server.
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("贸易商", list.getAdapter().getItem(1));
        // The list itself is passed as the clicked view, with position 1 and id 1; the page then
        // finishes and puts the row's text in its result intent under BUNDLE_KEY_CONTENT.
        list.performItemClick(list, 1, 1);
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("贸易商", result.getStringExtra("BUNDLE_KEY_CONTENT"));
    }
}
