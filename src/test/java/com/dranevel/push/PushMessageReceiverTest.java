/*
 * Broadcasts intents carrying the push service's actions into the Robolectric application and
 * checks what the receiver leaves behind: Inbox rows in the app database, the message-dot
 * preference, a posted notification or a started activity. Each test builds an intent and hands it
 * to deliver(), which also lets the receiver finish before inbox() or the shadows are read.
 */
package com.dranevel.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dranevel.AppTestCase;
import com.dranevel.commons.SimpleBackActivity_;
import com.dranevel.commons.SimpleBackPage;
import com.dranevel.db.ObjectDatabaseHelper;
import com.dranevel.entity.db.Inbox;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageReceiverTest extends AppTestCase {

    private List<Inbox> inbox() {
        // Reads every Inbox row through a new helper on the application's database, so it sees
        // exactly what the receiver wrote.
        return cupboard().withDatabase(new ObjectDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase())
                .query(Inbox.class).list();
    }

    private void deliver(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // In paused looper mode the broadcast is only queued; idling the main looper runs the
        // receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationIsStoredAndShowsTheMessageDot() {
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE);
        push.putExtra("title", "新消息");
        push.putExtra("summary", "您关注的现货已更新");
        // The "parameters" value is itself a JSON string inside the JSON map, hence the double
        // escaping; its "name" is what the stored row is expected to carry.
        push.putExtra("extraMap", "{\"name\":\"SELL_LIST\",\"parameters\":\"{\\\"type\\\":\\\"sell\\\"}\"}");
        deliver(push);

        List<Inbox> rows = inbox();
        assertEquals(1, rows.size());
        assertEquals("您关注的现货已更新", rows.get(0).content);
        assertEquals("SELL_LIST", rows.get(0).name);
        assertTrue(PreferenceUtils.getBoolean(RuntimeEnvironment.getApplication(), "is_has_message", false));
    }

    @Test
    public void customMessageIsStoredAndNotified() {
        Intent push = new Intent(MessageReceiver.ACTION_RECEIVE);
        push.putExtra("type", "message");
        push.putExtra("title", "报价");
        // For a "message" type, the content extra holds JSON whose own "content" field becomes the
        // stored text.
        push.putExtra("content", "{\"name\":\"BUY_LIST\",\"content\":\"有新的求购\"}");
        deliver(push);

        assertEquals("有新的求购", inbox().get(0).content);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void openedNotificationOpensItsPageFromTheMainTabs() throws Exception {
        Intent opened = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED);
        opened.putExtra("extraMap", "{\"name\":\"BUY_LIST\",\"parameters\":\"{\\\"type\\\":\\\"buy\\\"}\"}");
        deliver(opened);

        // The receiver starts the activity from the application, so the application's shadow
        // records it rather than any activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity_.class.getName(), started.getComponent().getClassName());
        MainTabActivity_ main = start(started);
        // The main tabs then start the hosting page; its page-number extra must match BUY_LIST.
        SimpleBackActivity_ page = follow(main);
        assertEquals(SimpleBackPage.BUY_LIST.getValue(), page.getIntent().getIntExtra("BUNDLE_KEY_PAGE", -1));
    }
}
