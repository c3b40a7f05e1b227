package com.dranevel.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Contact numbers ("sms" fields) come from the server Base64-encoded (UTF-8 text). A value that
 * already reads as a phone number is taken as it is.
 */
public class PhoneUtils {

    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9][0-9 \\-()]*$");

    private PhoneUtils() {
    }

    /**
     * The phone number carried by an sms field; "" for null. Text that is neither a number nor
     * a Base64-encoded number is returned trimmed and unchanged.
     */
    public static String parsePhone(String sms) {
        if (sms == null) {
            return "";
        }
        String text = sms.trim();
        if (text.length() == 0 || PHONE.matcher(text).matches()) {
            return text;
        }
        try {
            String decoded = new String(Base64.decode(text, Base64.DEFAULT), "UTF-8").trim();
            if (PHONE.matcher(decoded).matches()) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            // not Base64
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
        return text;
    }

    /**
     * Encodes text the way the server encodes sms fields (Base64 of UTF-8, no line breaks); ""
     * for null.
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
