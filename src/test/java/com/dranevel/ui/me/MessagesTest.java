/*
 * Tests the message inbox. Pushes are sent as broadcasts with the push library's receive action,
 * then the inbox is opened from the me tab, one message is tapped, and the action menu marks and
 * clears messages. Each step is checked both on screen and against the Inbox table read straight
 * from the app's SQLite database.
 */
package com.dranevel.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dranevel.R;
import com.dranevel.db.ObjectDatabaseHelper;
import com.dranevel.entity.db.Inbox;
import com.dranevel.ui.spot.SpotDetailActivity_;
import com.dranevel.ui.tab.MainTabActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends MeTestCase {

    /** A push notification, delivered the way the push service would. */
    private void push(String summary, String extraMap) {
        // The broadcast goes only to receivers in the app's own package. Idling the main looper
        // afterwards lets the receiver run before the method returns.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MessageReceiver.EXTRA_SUMMARY, summary).putExtra("extraMap", extraMap));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The stored inbox rows: content and read flag, newest first. */
    private String stored() {
        SQLiteDatabase db = new ObjectDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        StringBuilder rows = new StringBuilder();
        // Ordering by _id descending lists the newest row first, so two pushes come back in
        // reverse order of sending.
        try (Cursor c = db.rawQuery("select content, isRead from Inbox order by _id desc", null)) {
            while (c.moveToNext()) {
                // Each row becomes its content followed by "(read) " when isRead is 1, or a space
                // otherwise, and the trailing space is trimmed. For example, rows ("a",0) then
                // ("b",1) give "a b(read)".
                rows.append(c.getString(0)).append(c.getInt(1) == 1 ? "(read) " : " ");
            }
        }
        return rows.toString().trim();
    }

    private void operate(Activity messages, int action) {
        messages.findViewById(R.id.btn_right).performClick();
        // The right button opens a dialog of actions. The latest shown dialog is taken to be that
        // menu.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(action).performClick();
    }

    @Test
    public void pushedMessagesOpenedMarkedAndCleared() throws Exception {
        signIn("13800000061", "secret");
        // The parameters field of extraMap is itself a JSON string, naming the spot detail target
        // with id 7.
        push("新的求购", "{\"name\":\"SPOT_DETAIL\",\"parameters\":\"{\\\"id\\\":7,\\\"type\\\":\\\"buy\\\"}\"}");
        push("系统通知", null);
        MainTabActivity_ main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message).getVisibility());

        Activity messages = open(main, R.id.btn_message);
        ListView list = messages.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the first message pushed, because the list shows the newest message first,
        // as the table does.
        list.performItemClick(list, 1, 1);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(SpotDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra(SpotDetailActivity_.NOTE_ID_EXTRA, 0));
        // Only the tapped message is marked read.
        assertEquals("系统通知 新的求购(read)", stored());

        assertEquals("操作", text(messages, R.id.btn_right));
        // clear_marked removes the read row and leaves the unread message.
        operate(messages, R.id.clear_marked);
        assertEquals("系统通知", stored());
        assertEquals(1, list.getAdapter().getCount());
        operate(messages, R.id.mark_all);
        assertEquals("系统通知(read)", stored());
        // Once no message is unread, the main tab's message dot becomes invisible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_message).getVisibility());
        operate(messages, R.id.clear_all);
        assertEquals("", stored());
        assertEquals(0, list.getAdapter().getCount());
    }
}
