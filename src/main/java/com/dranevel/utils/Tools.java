package com.dranevel.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Hands events to the JavaScript side of the app. React Native's event emitter
 * (ReactContext / DeviceEventManagerModule) is not in this build, so an event goes out as a local
 * broadcast: action ACTION_EVENT, the event name in EXTRA_NAME and its payload in EXTRA_PAYLOAD.
 */
public class Tools {

    public static final String ACTION_EVENT = "com.dranevel.action.JS_EVENT";
    public static final String EXTRA_NAME = "eventName";
    public static final String EXTRA_PAYLOAD = "payload";

    private Tools() {
    }

    public static void sendEvent(Context context, String eventName, String payload) {
        Intent intent = new Intent(ACTION_EVENT);
        intent.putExtra(EXTRA_NAME, eventName);
        intent.putExtra(EXTRA_PAYLOAD, payload);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
