/*
 * Receives Alibaba Cloud push callbacks, stores incoming notifications and messages as Inbox rows
 * in the local database, and flags that unread content exists. For notifications, name and
 * parameters are copied from the extras. For messages, the content is parsed as Inbox JSON and
 * also shown as a local notification. Both paths post EventIsHasMessage(true) on EventBus, but
 * only notifications set the is_has_message preference. Opening a notification starts the main tab
 * activity, with the extras parsed as an Inbox under BUNDLE_KEY_PUSH, while the remaining
 * callbacks only log.
 */
package com.dranevel.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.db.ObjectDatabaseHelper;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.eventbus.EventIsHasMessage;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.DateUtils;
import com.dranevel.utils.NotificationHelper;
import com.dranevel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import nl.qbusict.cupboard.QueryResultIterable;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

/**
 * 消息接收服务
 */
public class PushMessageReceiver extends MessageReceiver {

    // 推送通知的回调方法
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

        // summary becomes the stored content; title is only logged.
        Inbox inbox = new Inbox();
        inbox.content = summary;

        // Without extras, the Inbox keeps only its content and the date set on save; keys other
        // than name and parameters are ignored.
        if (extraMap!=null)
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Logger.e("@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());

                if ("name".equals(entry.getKey())) {
                    inbox.name = entry.getValue();
                }
                else if ("parameters".equals(entry.getKey())) {
                    inbox.parameters = entry.getValue();
                }
            }
        else
            Logger.e("@收到通知 && 自定义消息为空");

        // saveInbox logs and swallows its own failures, so the event and preference below are
        // still set when the database write fails.
        saveInbox(context, inbox);

        EventBus.getDefault().post(new EventIsHasMessage(true));
        // Records the flag under is_has_message as well as the EventBus post, which reaches only
        // currently registered subscribers.
        PreferenceUtils.putBoolean(context, "is_has_message", true);
        Logger.e("收到一条推送通知 ： " + title);
    }

    // 推送消息的回调方法
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.d("收到一条推送消息 ： " + JSON.toJSON(cPushMessage));
        // Posted before parsing, so the event fires even when the content is empty or not valid
        // Inbox JSON and nothing is saved.
        EventBus.getDefault().post(new EventIsHasMessage(true));
        saveInboxFromJson(context, cPushMessage.getContent());
        try {
            showNotification(context, cPushMessage.getTitle(), cPushMessage.getContent());
        } catch (Exception e) {
            Logger.e(e, e.toString());
        }

    }

    // 从通知栏打开通知的扩展处理
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.e("onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        Intent mainIntent = new Intent(context, MainTabActivity_.class);
        try {
            // Empty extras open the activity without the extra; if the JSON is malformed, the
            // error is logged and the activity still starts without it.
            if (!StringUtils.isEmpty(extraMap)) {
                mainIntent.putExtra("BUNDLE_KEY_PUSH"
                        , JSON.parseObject(extraMap, Inbox.class));
            }
        } catch (Exception e) {
            Logger.e(e, "打开通知出错了！");
        }
        // Starting an activity from a receiver context requires a new task.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);

    }

    /**
     * 无动作通知点击回调。
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.e("onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);

    }

    /**
     * 通知删除回调
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Logger.e("onNotificationRemoved ： " + messageId);
    }

    /**
     * 应用处于前台时通知到达回调。
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logger.e("onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    private void showNotification(Context context, String name, String message) {
        Intent mainIntent = new Intent(context, MainTabActivity_.class);
        mainIntent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The uptime-based request code differs between calls, so each notification gets its own
        // PendingIntent rather than updating an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                (int) SystemClock.uptimeMillis(),
                mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper notificationHelper = new NotificationHelper(context, 2);
        notificationHelper.show(
                contentIntent, R.mipmap.app_logo, "您有一条新通知", name, message, true, true,
                false);
    }

    void saveInbox(Context context, Inbox inbox) {
        try {
            // The date is stamped at save time as yyyy-MM-dd; any error while formatting or
            // storing is logged and dropped.
            inbox.date = DateUtils.format(new Date(), "yyyy-MM-dd");
            put(context, inbox);
        } catch (Exception e) {
            Logger.e(e, e.toString());
        }
    }

    void saveInboxFromJson(Context context, String jsonStr) {
        try {
            if (!StringUtils.isEmpty(jsonStr)) {
                // Any date in the JSON is overwritten on the next line.
                Inbox inbox = JSON.parseObject(jsonStr, Inbox.class);
                inbox.date = DateUtils.format(new Date(), "yyyy-MM-dd");
                put(context, inbox);
            }
        } catch (Exception e) {
            Logger.e(e, e.toString());
        }
    }

    /**
     * Opens the inbox database for one entry and closes it again.
     */
    private static void put(Context context, Inbox inbox) {
        // Closing in finally releases the database even when put throws.
        ObjectDatabaseHelper helper = new ObjectDatabaseHelper(context);
        try {
            cupboard().withDatabase(helper.getWritableDatabase()).put(inbox);
        } finally {
            helper.close();
        }
    }

    /**
     * Copies every row from the query into a list, then closes the cursor; an empty result gives
     * an empty list.
     */
    private static List<Inbox> toInboxList(QueryResultIterable<Inbox> cursor) {
        List<Inbox> list = new ArrayList<>();
        Iterator<Inbox> itrInbox = cursor.iterator();
        while (itrInbox.hasNext()) {
            Inbox inbox = itrInbox.next();
            list.add(inbox);
        }

        cursor.close();
        return list;
    }


}
