/*
 * Listens for phone-state broadcasts and, when the current call state is idle, posts
 * EventGetCall(true) on the default EventBus; ringing and off-hook states post nothing.
 */
package com.dranevel.ui.spot.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dranevel.entity.eventbus.EventGetCall;

import de.greenrobot.event.EventBus;

public class PhoneStateReceive extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.e("phone action", intent.getAction());
        if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.i("通话状态", "getCallState: " + tm.getCallState());
            // The state is read from TelephonyManager at receive time rather than from the
            // broadcast's extras, and it is queried again here after the log line.
            switch (tm.getCallState()) { //通话状态
                case TelephonyManager.CALL_STATE_RINGING:        //来电状态
                    break;
                case TelephonyManager.CALL_STATE_IDLE:   //空闲状态
                    EventBus.getDefault().post(new EventGetCall(true));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:  //摘机（接听或者拨打）
                    break;
            }
        }
    }
}
