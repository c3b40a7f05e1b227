package com.dranevel.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders index keys the way an A-Z list shows them: keys starting with a Latin letter first
 * (case ignored), then Chinese text by pinyin, and keys starting with anything else ("#",
 * digits) last.
 */
public class PinyinComparator implements Comparator<String> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(String left, String right) {
        int rank = rank(left) - rank(right);
        if (rank != 0) {
            return rank;
        }
        if (rank(left) == 3) {
            return 0;
        }
        if (rank(left) == 0) {
            int byLetter = left.compareToIgnoreCase(right);
            if (byLetter != 0) {
                return byLetter;
            }
        }
        int byPinyin = collator.compare(left, right);
        return byPinyin != 0 ? byPinyin : left.compareTo(right);
    }

    /** 0 Latin letter, 1 other letter (Chinese), 2 anything else, 3 null/empty. */
    private static int rank(String key) {
        if (key == null || key.length() == 0) {
            return 3;
        }
        char first = key.charAt(0);
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            return 0;
        }
        if (Character.isLetter(first)) {
            return 1;
        }
        return 2;
    }
}
