package com.dranevel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * Reads the newest entry of the system call log (needs READ_CALL_LOG). Without an entry or the
 * permission: number "", type 0, duration 0, date "0".
 */
public class CallLogUtils {

    private CallLogUtils() {
    }

    public static String getLastCallNumber(Context context, ContentResolver resolver) {
        String value = query(resolver, CallLog.Calls.NUMBER);
        return value == null ? "" : value;
    }

    /** CallLog.Calls type: 1 incoming, 2 outgoing, 3 missed. */
    public static int getLastCallType(Context context, ContentResolver resolver) {
        return StringUtils.toInt(query(resolver, CallLog.Calls.TYPE));
    }

    /** Seconds. */
    public static int getLastCallDuration(Context context, ContentResolver resolver) {
        return StringUtils.toInt(query(resolver, CallLog.Calls.DURATION));
    }

    /** Start of the call in epoch milliseconds, as text. */
    public static String getLastCallDate(Context context, ContentResolver resolver) {
        String value = query(resolver, CallLog.Calls.DATE);
        return value == null || value.length() == 0 ? "0" : value;
    }

    private static String query(ContentResolver resolver, String column) {
        if (resolver == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(CallLog.Calls.CONTENT_URI, new String[]{column}, null, null,
                    CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
