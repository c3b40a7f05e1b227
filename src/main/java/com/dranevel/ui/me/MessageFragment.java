/*
 * Shows inbox messages stored in a local SQLite table (read through Cupboard), newest first, and
 * lets the user open, mark or delete them. loadInbox runs once views are bound: it fills the
 * adapter, then updates the empty/content state and the unread signal. markAsRead, markAllRead and
 * clearMessages each write the database first and then change the adapter's list, which every
 * method reads as shared state. dbHelper is opened in loadInbox and closed in onDestroy. The host
 * activity's right button opens a bottom dialog whose buttons come back through onClick, and
 * EventIsHasMessage(false) is posted on EventBus when no unread message remains.
 */
package com.dranevel.ui.me;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.BackAndRightBtnActivity;
import com.dranevel.commons.view.MultiStateLayout;
import com.dranevel.db.ObjectDatabaseHelper;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.eventbus.EventIsHasMessage;
import com.dranevel.ui.me.adapter.InboxAdapter;
import com.dranevel.utils.HistoryRecorder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.QueryResultIterable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is inflated and the view fields below are looked up by id in MessageFragment_.
 */
@EFragment(R.layout.my_buy_list_layout)
public class MessageFragment extends BaseFragment implements View.OnClickListener, BackAndRightBtnActivity.RightBtnClickListener {

    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.state_layout)
    MultiStateLayout stateLayout;
    @ViewById(R.id.list_view)
    ListView listView;

    @Bean
    InboxAdapter adapter;

    /**
     * Kept so onClick can dismiss it after any button press; it is null when no dialog is open.
     */
    Dialog operationDialog;
    /**
     * Created on the first loadInbox and closed and nulled in onDestroy; the write methods skip
     * the database when it is null but still update the list.
     */
    ObjectDatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a BackAndRightBtnActivity host gets its right button wired up; under any other host
        // the operation dialog cannot be opened.
        FragmentActivity parent = MessageFragment.this.getActivity();
        if (parent instanceof BackAndRightBtnActivity) {
            BackAndRightBtnActivity title = (BackAndRightBtnActivity) parent;
            title.setRightBtnText("操作");
            title.setRightBtnListener(MessageFragment.this);
        }
    }

    @AfterViews
    void loadInbox() {
        // Pull-to-refresh is turned off, so the list changes only through loadInbox and the dialog
        // actions.
        swipeRefreshLayout.setEnabled(false);
        // The guard stops the adapter from being reattached when loadInbox runs again.
        if (listView.getAdapter() == null)
            listView.setAdapter(adapter);
        if (dbHelper == null)
            dbHelper = new ObjectDatabaseHelper(getActivity());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // "_id desc" puts the highest id first, so the latest inserted message heads the list; the
        // cast holds because toList always builds an ArrayList.
        ArrayList<Inbox> list = (ArrayList<Inbox>) toList(CupboardFactory.cupboard().withDatabase(db).query(Inbox.class).orderBy("_id desc").query());
        adapter.setData(list);
        refreshEmptyState();
        // This must run after setData because it counts the unread entries in the adapter's list.
        updateUnreadState();
    }

    @ItemClick(R.id.list_view)
    void onInboxClick(Inbox inbox) {
        // The null check covers a row whose adapter item is null.
        if (inbox != null) {
            // The entry is marked read before the recount, so opening the last unread message
            // posts the no-message event.
            markAsRead(inbox);
            updateUnreadState();
            HistoryRecorder.open(this.getContext(), inbox);
        }
    }

    /**
     * Copies every entry into a new list and closes the cursor only after the loop. An empty
     * cursor gives an empty list, never null.
     */
    private static <S> List<S> toList(QueryResultIterable<S> cursor) {
        List<S> list = new ArrayList();
        Iterator it = cursor.iterator();

        while (it.hasNext()) {
            S entry = (S) it.next();
            list.add(entry);
        }

        cursor.close();
        return list;
    }


    @Override
    public void onRightBtnClick(View view) {
        // A new dialog is built on every click, and the field then points at the newest one, which
        // onClick dismisses.
        operationDialog = new Dialog(getActivity(), R.style.ShareDialog);
        operationDialog.setContentView(R.layout.lay_inbox_operation);
        Window window = operationDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with bottom gravity makes the dialog sit as a sheet along the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);

        // All four buttons share this fragment as their listener, so onClick tells them apart by
        // view id.
        bindDialogActions(operationDialog);
        operationDialog.show();

    }

    private void bindDialogActions(Dialog operationDialog) {

        operationDialog.findViewById(R.id.clear_marked).setOnClickListener(MessageFragment.this);
        operationDialog.findViewById(R.id.clear_all).setOnClickListener(MessageFragment.this);
        operationDialog.findViewById(R.id.mark_all).setOnClickListener(MessageFragment.this);
        operationDialog.findViewById(R.id.btn_cancel).setOnClickListener(MessageFragment.this);
    }

    @Override
    public void onClick(View v) {
        // Cancel reaches the default branch and only closes the dialog.
        switch (v.getId()) {
            case R.id.mark_all:
                markAllRead();
                // After marking everything read or clearing all rows, no unread message can
                // remain, so the signal is posted here; clear_marked removes only read rows and
                // posts nothing.
                EventBus.getDefault().post(new EventIsHasMessage(false));
                break;
            case R.id.clear_all:
                clearMessages(false);
                EventBus.getDefault().post(new EventIsHasMessage(false));
                break;
            case R.id.clear_marked:
                clearMessages(true);
                break;
            default:
                break;
        }
        // Every branch, including cancel, dismisses the dialog and drops the reference.
        if (operationDialog != null) {
            operationDialog.dismiss();
            operationDialog = null;
        }
    }

    private void markAsRead(Inbox inbox) {
        // The in-memory flag is set first, so the redraw shows it even when dbHelper is null.
        inbox.isRead = true;
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues(1);
            values.put("isRead", true);
            // Cupboard's put stores the whole entity, including the changed isRead flag.
            CupboardFactory.cupboard().withDatabase(db).put(inbox);
        }
        adapter.notifyDataSetChanged();
    }

    private void updateUnreadState() {
        ArrayList<Inbox> list = adapter.getData();

        // Null entries are skipped and do not count; for example, flags [false, true, null] give
        // unreadCount 1, so nothing is posted.
        int unreadCount = 0;
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && !list.get(i).isRead)
                    unreadCount++;
            }
        }
        // Only the zero case posts an event; a positive count sends nothing.
        if (unreadCount == 0) {
            EventBus.getDefault().post(new EventIsHasMessage(false));
        }
    }

    private void markAllRead() {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues(1);
            values.put("isRead", true);
            // One statement sets isRead to true on every row whose stored flag matches "0", that
            // is, every unread row.
            CupboardFactory.cupboard().withDatabase(db).update(Inbox.class, values, "isRead = ?", new String[]{"0"});
        }
        // The loaded objects are flipped in memory as well, since the database update does not
        // touch them.
        ArrayList<Inbox> list = adapter.getData();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null)
                    list.get(i).isRead = true;
            }
            // setData with the same list refreshes the adapter; a null or empty list skips this
            // and the state refresh.
            adapter.setData(list);
            refreshEmptyState();
        }
    }

    /**
     * With onlyClearMarked, deletes rows matching isRead = "1" (read); otherwise deletes every Inbox
     * row. The in-memory list is then trimmed the same way.
     */
    private void clearMessages(boolean onlyClearMarked) {
        if (dbHelper != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (onlyClearMarked) {
                CupboardFactory.cupboard().withDatabase(db).delete(Inbox.class, "isRead = ?", new String[]{"1"});
            } else {
                CupboardFactory.cupboard().withDatabase(db).delete(Inbox.class, null, new String[0]);
            }
        }
        ArrayList<Inbox> list = adapter.getData();
        if (list != null && !list.isEmpty()) {
            if (onlyClearMarked) {
                // walk backwards so removals don't skip the following entry
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i) != null) {
                        Inbox inbox = list.get(i);
                        if (inbox.isRead)
                            list.remove(inbox);
                    }
                }
            } else
                list.clear();
            // Both branches pass the trimmed list back and recompute the state, so clearing
            // everything switches the layout to the empty-adapter state.
            adapter.setData(list);
            refreshEmptyState();
        }
    }

    @Override
    public void onDestroy() {
        // This releases the database; any later write method sees null and only changes the list.
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        super.onDestroy();
    }

    private void refreshEmptyState() {
        // The state type comes from the row count: 4 when the adapter has any row, 3 when it has
        // none.
        stateLayout.setStateType(adapter.getCount() > 0 ? 4 : 3);
    }

}
