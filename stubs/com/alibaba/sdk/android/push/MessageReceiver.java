/* Stand-in for the Aliyun push SDK (not rebuilt here: it receives messages from a push delivery service): MessageReceiver is a BroadcastReceiver whose onReceive reads the broadcast intent below and calls the matching callback.
 *
 * Intents it reads (whoever delivers a push here, e.g. a test or `adb shell am broadcast`, sends one of these
 * to the receiver; the manifest registers the receiver for the three actions):
 *
 *   action ACTION_RECEIVE "com.alibaba.sdk.android.push.RECEIVE", extra EXTRA_TYPE "type" (String):
 *     TYPE_NOTIFICATION "notification" (also when "type" is absent)
 *         -> onNotification(context, title, summary, extraMap)
 *     TYPE_NOTIFICATION_IN_APP "notification_in_app" (the app was in front when it arrived)
 *         -> onNotificationReceivedInApp(context, title, summary, extraMap, openType, openActivity, openUrl)
 *     TYPE_MESSAGE "message"
 *         -> onMessage(context, new CPushMessage(messageId, title, content))
 *   action ACTION_NOTIFICATION_OPENED "com.alibaba.push2.action.NOTIFICATION_OPENED" (the user tapped a notification):
 *         openType OPEN_TYPE_NO_ACTION (4) -> onNotificationClickedWithNoAction(context, title, summary, extraMap)
 *         any other openType               -> onNotificationOpened(context, title, summary, extraMap)
 *   action ACTION_NOTIFICATION_REMOVED "com.alibaba.push2.action.NOTIFICATION_REMOVED" (the user swiped it away):
 *         -> onNotificationRemoved(context, messageId)
 *
 * Extras (all optional):
 *   "title" String, "summary" String (notification text), "content" String (message body),
 *   "messageId" String,
 *   "extraMap" String: a JSON object of string values, e.g. {"name":"spot","parameters":"id=3"}. The
 *       Map callbacks get it as a Map<String, String> (null when the extra is absent or not a JSON
 *       object); the String callbacks get the text as sent.
 *   "openType" int (1 open the app, 2 open an activity, 3 open a URL, 4 no action; default 1),
 *   "openActivity" String, "openUrl" String.
 * Intents with another action are ignored.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_NOTIFICATION_IN_APP = "notification_in_app";
    public static final String TYPE_MESSAGE = "message";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_MAP = "extraMap";
    public static final String EXTRA_OPEN_TYPE = "openType";
    public static final String EXTRA_OPEN_ACTIVITY = "openActivity";
    public static final String EXTRA_OPEN_URL = "openUrl";

    public static final int OPEN_TYPE_APP = 1;
    public static final int OPEN_TYPE_NO_ACTION = 4;

    private static final String TAG = "MessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_MAP);
        int openType = intent.getIntExtra(EXTRA_OPEN_TYPE, OPEN_TYPE_APP);
        switch (action) {
            case ACTION_RECEIVE:
                String type = intent.getStringExtra(EXTRA_TYPE);
                if (TYPE_MESSAGE.equals(type)) {
                    onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                            title, intent.getStringExtra(EXTRA_CONTENT)));
                } else if (TYPE_NOTIFICATION_IN_APP.equals(type)) {
                    onNotificationReceivedInApp(context, title, summary, toMap(extraMap), openType,
                            intent.getStringExtra(EXTRA_OPEN_ACTIVITY),
                            intent.getStringExtra(EXTRA_OPEN_URL));
                } else if (type == null || TYPE_NOTIFICATION.equals(type)) {
                    onNotification(context, title, summary, toMap(extraMap));
                } else {
                    Log.w(TAG, "unknown push type " + type);
                }
                break;
            case ACTION_NOTIFICATION_OPENED:
                if (openType == OPEN_TYPE_NO_ACTION) {
                    onNotificationClickedWithNoAction(context, title, summary, extraMap);
                } else {
                    onNotificationOpened(context, title, summary, extraMap);
                }
                break;
            case ACTION_NOTIFICATION_REMOVED:
                onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
                break;
            default:
                break;
        }
    }

    /** The JSON object text as a map of strings; null when absent or not a JSON object. */
    private static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : String.valueOf(object.get(key)));
            }
            return map;
        } catch (JSONException e) {
            Log.w(TAG, "extraMap is not a JSON object: " + json);
            return null;
        }
    }

    protected abstract void onNotification(Context context, String title, String summary,
                                           Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary,
                                                 String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title,
                                                              String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);
}
