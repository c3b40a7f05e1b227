package com.dranevel.ui.home;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranevel.AppTestCase;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.ui.hotmarket.HotMarketActivity_;
import com.dranevel.ui.tab.MainTabActivity_;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for screens reached from the main tabs. */
public abstract class ScreenTestCase extends AppTestCase {

    /** The main tabs, from the launcher (past the guide), with the given tab shown. */
    protected MainTabActivity_ mainTab(int tab) throws Exception {
        Activity first = startApp();
        if (!(first instanceof MainTabActivity_)) {
            first.findViewById(R.id.pass_btn).performClick();
            first = follow(first);
        }
        first.findViewById(tab).performClick();
        return (MainTabActivity_) first;
    }

    /** The market home, opened from the home tab's entry. */
    protected HotMarketActivity_ marketHome() throws Exception {
        MainTabActivity_ main = mainTab(R.id.tab_home);
        main.findViewById(R.id.hotmarket_rl).performClick();
        final HotMarketActivity_ home = follow(main);
        final RecyclerView nav = (RecyclerView) home.findViewById(R.id.hotmarket_home_nav_rv);
        waitFor(() -> nav.getAdapter().getItemCount() > 0);
        return home;
    }

    /** Taps a row of a list the way a finger would (the row is scrolled into view first). */
    protected void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the row showing this text in the list of the popup window shown last (a filter's choices, left list then right). */
    protected void pick(String choice) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int id : new int[]{R.id.lv_left, R.id.lv_right}) {
            ListView list = (ListView) popup.getContentView().findViewById(id);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (text(row).trim().equals(choice)) {
                    row.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    /** How many items a list of the app's own (BaseListAdapter) holds, 0 before it has an adapter. */
    protected static int items(ListView list) {
        return list.getAdapter() == null ? 0 : ((BaseListAdapter<?>) list.getAdapter()).getDataCount();
    }

    /** All the text a row of a list shows, each piece followed by a space. */
    protected String rowText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return text(list.getLayoutManager().findViewByPosition(position));
    }

    /** All the text a view shows, each piece followed by a space. */
    protected static String text(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The fragment of the given class that the activity holds (a tab's page, say), or null. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The page a SimpleBackActivity (or a subclass) hosts. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(Activity host) {
        return (T) ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("FLAG_TAG");
    }
}
