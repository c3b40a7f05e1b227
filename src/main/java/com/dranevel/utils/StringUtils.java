package com.dranevel.utils;

import java.util.regex.Pattern;

/**
 * Null-safe text helpers shared by screens and services.
 */
public class StringUtils {

    /** Mainland mobile numbers: 11 digits starting with 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * The value's text, or "" for null. Used wherever a server field may be missing.
     */
    public static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * The value's text, or defaultValue when the value is null or its text is empty.
     */
    public static String valueOrDefault(Object value, String defaultValue) {
        String text = valueOf(value);
        return text.length() == 0 ? defaultValue : text;
    }

    /**
     * 0 for null, a Number's int value, or the parsed text ("12", " 3 ", "2.0"); 0 when the text
     * is not a number.
     */
    public static int toInt(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value.toString().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * true only for "true" (any case) or "1"; "null", "" and anything else give false.
     */
    public static boolean toBoolean(String value) {
        if (value == null) {
            return false;
        }
        String text = value.trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }

    /**
     * The number typed in a field (Editable, String, ...), or null when the text is empty or not
     * a number.
     */
    public static Double parseNumber(Object value) {
        String text = valueOf(value).trim();
        if (text.length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    public static boolean isMobile(String value) {
        return value != null && MOBILE.matcher(value.trim()).matches();
    }
}
