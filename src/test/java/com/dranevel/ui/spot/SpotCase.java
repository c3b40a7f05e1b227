package com.dranevel.ui.spot;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.AppTestCase;
import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.ui.user.UserLoginActivity_;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Reaches the spot screens the way a user does: the app's start, its tabs and the pages they open. */
abstract class SpotCase extends AppTestCase {

    /** The main tabs, past the first run's guide. */
    protected MainTabActivity_ main() throws Exception {
        Activity first = startApp();
        if (first instanceof MainTabActivity_) {
            return (MainTabActivity_) first;
        }
        first.findViewById(R.id.pass_btn).performClick();
        return follow(first);
    }

    /** A registered company, logged in through the login screen. */
    protected JSONObject loggedIn(String phone) throws Exception {
        JSONObject corp = registered(phone, "secret");
        final UserLoginActivity_ login = Robolectric.buildActivity(UserLoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.ev_username)).setText(phone);
        ((EditText) login.findViewById(R.id.ev_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> UserSession.getInstance().getCorpMobile() != null);
        return corp;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The page a SimpleBackActivity shows. */
    protected static <T extends Fragment> T page(FragmentActivity activity) {
        return fragment(activity, "FLAG_TAG");
    }

    /** Taps a RecyclerView's row as a finger would (RecyclerItemClickListener reads the touch). */
    protected static void tapRow(android.support.v7.widget.RecyclerView list, int position) {
        // a moment after any earlier tap, which would otherwise make this one a double tap
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        android.view.View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a RecyclerView's row through its click listener, laying the list out if no window did. */
    protected static void clickRow(android.support.v7.widget.RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Starts the activity the host started for a result, to be answered with answer(). */
    protected <T extends Activity> T startedForResult(Activity host) throws Exception {
        return start(shadowOf(host).getNextStartedActivity());
    }

    /** Hands the result a finished activity set back to the one that started it. */
    protected static void answer(Activity host, Activity done) {
        android.content.Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The spot tab of the main screen, its notes loaded. */
    protected SpotListFragmentNew spotTab(MainTabActivity_ main) throws Exception {
        main.findViewById(R.id.tab_spot).performClick();
        final SpotListFragmentNew list = fragment(main, "tab_" + R.id.tab_spot);
        waitFor(() -> list.listAdapter.getDataCount() > 0);
        return list;
    }

    /** The detail of the note on this row of the spot tab. */
    protected SpotDetailActivity_ openNote(SpotListFragmentNew list, int row) throws Exception {
        android.widget.ListView listView = list.salesListView;
        listView.performItemClick(listView.getChildAt(row), row, row);
        return follow(list.getActivity());
    }

    /** A note as a company published it, for the lists to read. */
    protected JSONObject note(String type, String text, String province, String city) {
        JSONObject note = new JSONObject();
        note.put("type", type);
        note.put("note", text);
        note.put("corpID", 1);
        note.put("corpName", "华东钢铁贸易有限公司");
        note.put("province", province);
        note.put("city", city);
        note.put("status", "open");
        note.put("datetime", "2017-01-01 00:00:00");
        return server.insert("salesNote", note);
    }
}
