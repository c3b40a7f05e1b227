package com.dranevel.ui.manufacturer.suspension;

import android.os.Build;

import java.text.Collator;
import java.util.Locale;

/**
 * Spells Chinese text in pinyin, lower case and without tones or spaces ("宝钢" gives "baogang"),
 * so a typed Latin prefix can match a Chinese name. Latin letters and digits are kept (in lower
 * case). On systems before Android 10, which lack the transliterator, each Chinese character gives
 * only its initial ("宝钢" gives "bg").
 */
public class PinyinConverter {

    /**
     * The first character, in collation order, of each pinyin initial (no words start with i, u
     * or v).
     */
    private static final String INITIAL_BOUNDS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥仨他屲夕丫帀";
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";

    private static PinyinConverter instance;

    private final Object transliterator;
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    private PinyinConverter() {
        Object latin = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        transliterator = latin;
    }

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (transliterator != null) {
            String latin = ((android.icu.text.Transliterator) transliterator).transliterate(text);
            return latin.replace(" ", "");
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                out.append(Character.toLowerCase(c));
            } else if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                out.append(initialOf(c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private char initialOf(char c) {
        String s = String.valueOf(c);
        int found = 0;
        for (int i = 0; i < INITIAL_BOUNDS.length(); i++) {
            if (collator.compare(s, String.valueOf(INITIAL_BOUNDS.charAt(i))) >= 0) {
                found = i;
            } else {
                break;
            }
        }
        return INITIALS.charAt(found);
    }
}
