package com.dranevel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** Forms the server uses for date fields, longest first. */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    private DateUtils() {
    }

    public static String format(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Re-formats a date text from the server (one of INPUT_PATTERNS, or epoch milliseconds) with
     * the given pattern. Text that is no date is returned unchanged; null gives "".
     */
    public static String formatDate(String date, String pattern) {
        if (date == null) {
            return "";
        }
        String text = date.trim();
        if (text.length() == 0) {
            return text;
        }
        if (text.matches("\\d{10,13}")) {
            long time = Long.parseLong(text);
            // 10 digits are seconds, 13 are milliseconds
            return format(new Date(text.length() <= 10 ? time * 1000L : time), pattern);
        }
        for (String inputPattern : INPUT_PATTERNS) {
            SimpleDateFormat parser = new SimpleDateFormat(inputPattern, Locale.getDefault());
            parser.setLenient(false);
            try {
                return format(parser.parse(text), pattern);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return text;
    }
}
