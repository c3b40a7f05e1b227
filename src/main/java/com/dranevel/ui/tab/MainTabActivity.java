/*
 * Hosts the app's main tabs in one activity. The radio group's checked id drives showTab, which
 * hides the current fragment and then either shows the fragment already added under "tab_" plus
 * that id or builds one through createTab and adds it. currentTab is the only state kept between
 * switches, and it must point at the fragment last committed or a stale one stays visible. A push
 * Inbox in the starting intent, or in one delivered later, is opened through HistoryRecorder once
 * the tabs are set up.
 */
package com.dranevel.ui.tab;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.entity.db.Inbox;
import com.dranevel.ui.home.HomeFragment_;
import com.dranevel.ui.live.LiveFragmentNew_;
import com.dranevel.ui.me.MeNewFragment_;
import com.dranevel.ui.spot.SpotListFragmentNew_;
import com.dranevel.utils.HistoryRecorder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The main screen: the home, spot, live and me tabs. Each tab's fragment is made once and kept
 * (shown or hidden), and the toolbar that the shown tab builds in its options menu is rebuilt on a
 * switch. An Inbox handed in as BUNDLE_KEY_PUSH (an opened push message) is opened.
 */
@EActivity(R.layout.main_tab_layout)
public class MainTabActivity extends BaseActivity {
    public static final String BUNDLE_KEY_PUSH = "BUNDLE_KEY_PUSH";
    /**
     * With the radio button id appended, this gives each tab a tag that findFragmentByTag can find
     * again, so each fragment is built only on the first switch to its tab.
     */
    private static final String TAG_PREFIX = "tab_";

    @ViewById(R.id.tab_group)
    RadioGroup tabGroup;

    /**
     * Fragment now shown; it is null until the first tab is checked, and in that case showTab has
     * nothing to hide.
     */
    private Fragment currentTab;

    @AfterViews
    void initTabs() {
        // The listener is set before check, so checking tab_home runs showTab and puts the home
        // fragment in place.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        tabGroup.check(R.id.tab_home);
        // Runs after the home tab is in place; a null intent or a missing extra leaves the screen
        // as it is.
        openPush(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to this running activity is checked for a push the same way as the
        // starting one.
        openPush(intent);
    }

    private void openPush(Intent intent) {
        // The extra is cast to Inbox, so it must have been put in as a Serializable Inbox.
        Inbox inbox = intent == null ? null : (Inbox) intent.getSerializableExtra(BUNDLE_KEY_PUSH);
        if (inbox != null) {
            HistoryRecorder.open(this, inbox);
        }
    }

    void showTab(int tabId) {
        String tag = TAG_PREFIX + tabId;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab != null) {
            ft.hide(currentTab);
        }
        // A fragment found here was added on an earlier switch and only needs to be shown again.
        Fragment tab = getSupportFragmentManager().findFragmentByTag(tag);
        if (tab == null) {
            tab = createTab(tabId);
            ft.add(R.id.tab_content, tab, tag);
        } else {
            ft.show(tab);
        }
        // commitNow applies the hide and the add or show at once, so the fragment is in the
        // manager before the next switch looks it up by tag and before the menu is rebuilt.
        ft.commitNow();
        currentTab = tab;
        // The shown tab builds the toolbar in its options menu, so the menu is invalidated after
        // every switch.
        supportInvalidateOptionsMenu();
    }

    private Fragment createTab(int tabId) {
        if (tabId == R.id.tab_spot) {
            return (Fragment) SpotListFragmentNew_.builder().build();
        } else if (tabId == R.id.tab_live) {
            return LiveFragmentNew_.builder().buildFragment();
        } else if (tabId == R.id.tab_me) {
            return MeNewFragment_.builder().create();
        }
        // Any id other than the spot, live and me buttons, tab_home included, gets the home
        // fragment.
        return HomeFragment_.initLocation().create();
    }
}
