package com.dranevel.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dranevel.AppTestCase;
import com.dranevel.R;
import com.dranevel.ui.GuideViewActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstRunShowsGuideThenMainTabs() throws Exception {
        Activity guide = startApp();
        assertTrue(guide instanceof GuideViewActivity_);
        guide.findViewById(R.id.pass_btn).performClick();
        MainTabActivity_ main = follow(guide);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_content).isVisible());

        // the next start goes straight to the main tabs
        Activity second = startApp();
        assertTrue(second instanceof MainTabActivity_);
    }

    @Test
    public void tabsKeepTheirFragments() throws Exception {
        MainTabActivity_ main = start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity_.class));
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        for (int tab : new int[]{R.id.tab_spot, R.id.tab_live, R.id.tab_me}) {
            main.findViewById(tab).performClick();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab_" + tab);
            assertTrue(shown.isVisible());
            assertTrue(home.isHidden());
        }
        main.findViewById(R.id.tab_home).performClick();
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag("tab_" + R.id.tab_home));
        assertTrue(home.isVisible());
    }
}
