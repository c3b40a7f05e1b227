/*
 * Draws a column of index tags and turns touches on it into list jumps: the touched cell becomes
 * the pressed tag, which is shown in the hint view and looked up in firstPositions to scroll the
 * LinearLayoutManager to that tag's first entry, shifted by the header count. rebuildIndex runs
 * whenever the source data or the real-index switch changes; it records each tag's first data
 * position and picks the tags to draw. Tags come from getBaseIndexTag, which
 * DataHelper.sortSourceData fills in and orders, so data passed to setSourceData before sorting
 * carries only the tags it already had.
 */
package com.dranevel.ui.manufacturer.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranevel.ui.manufacturer.bean.ManuSectionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The side index of an A-Z list: a column of index tags. Touching a tag shows it in the hint view
 * and scrolls the list to the first entry with that tag. With real index on, the column holds the
 * tags the data has (in its order); otherwise the fixed A-Z and "#".
 */
public class IndexBar extends View {

    private static final String[] FIXED_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper dataHelper = new DataHelper();
    /**
     * Starts as the fixed list so the bar has letters to draw before any data arrives.
     */
    private List<String> indexTags = new ArrayList<>(Arrays.asList(FIXED_INDEX));
    /**
     * Tag to the data index of its first entry; later entries with the same tag are ignored.
     */
    private final Map<String, Integer> firstPositions = new HashMap<>();
    private List<? extends ManuSectionItem> sourceData;
    private boolean realIndexEnabled;
    private TextView hintTextView;
    private LinearLayoutManager layoutManager;
    private int headerViewCount;
    /**
     * -1 while no finger is down; otherwise the index into indexTags drawn in black.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The view that shows the touched tag while the finger is down.
     */
    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    public IndexBar setRealIndexEnabled(boolean realIndexEnabled) {
        this.realIndexEnabled = realIndexEnabled;
        rebuildIndex();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * List rows before the first data entry, added to every scroll position.
     */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    /**
     * The list's entries, in the order the list shows them.
     */
    public IndexBar setSourceData(List<? extends ManuSectionItem> sourceData) {
        this.sourceData = sourceData;
        rebuildIndex();
        return this;
    }

    public DataHelper getDataHelper() {
        return dataHelper;
    }

    private void rebuildIndex() {
        firstPositions.clear();
        List<String> tags = new ArrayList<>();
        if (sourceData != null) {
            for (int i = 0; i < sourceData.size(); i++) {
                String tag = sourceData.get(i).getBaseIndexTag();
                // Null tags and repeats are skipped, so tags appear in the order they first occur
                // and a tag always jumps to its first entry.
                if (tag != null && !firstPositions.containsKey(tag)) {
                    firstPositions.put(tag, i);
                    tags.add(tag);
                }
            }
        }
        // With real index off the fixed letters are shown even though firstPositions is filled, so
        // a letter with no entries only updates the hint and does not scroll.
        indexTags = realIndexEnabled ? tags : new ArrayList<>(Arrays.asList(FIXED_INDEX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexTags.isEmpty()) {
            return;
        }
        // Each tag gets an equal share of the height inside the padding; 540 px and 27 tags give
        // 20 px cells.
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexTags.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexTags.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            paint.setColor(i == pressedIndex ? Color.BLACK : Color.DKGRAY);
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // centerY.
            canvas.drawText(indexTags.get(i), x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexTags.isEmpty()) {
                    return true;
                }
                float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexTags.size();
                // With 20 px cells and no top padding, y = 105 gives cell 5, "F" in the fixed
                // list; the clamp below keeps drags past either end on the first or last tag.
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(indexTags.size() - 1, index));
                // Acts only when the cell changes, so moving within one cell does not scroll
                // again.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onIndexPressed(indexTags.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the touch hides the hint and redraws every tag grey.
                pressedIndex = -1;
                if (hintTextView != null) {
                    hintTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onIndexPressed(String tag) {
        if (hintTextView != null) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(tag);
        }
        Integer position = firstPositions.get(tag);
        if (position != null && layoutManager != null) {
            // Data index plus header rows gives the adapter position; offset 0 puts that row at
            // the top of the list.
            layoutManager.scrollToPositionWithOffset(position + headerViewCount, 0);
        }
    }

    /**
     * Gives entries their index tags and puts them in index order.
     */
    public static class DataHelper {

        /**
         * Entries without a tag get the upper-case initial of their pinyin ("#" when it is no
         * letter); then the entries are sorted by tag ("#" last) and by pinyin within a tag.
         */
        public void sortSourceData(List<? extends ManuSectionItem> data) {
            if (data == null) {
                return;
            }
            PinyinConverter converter = PinyinConverter.getInstance();
            for (ManuSectionItem item : data) {
                // A null target is treated as empty text, which gives an empty pinyin and so the
                // tag "#".
                String target = item.getTarget() == null ? "" : item.getTarget();
                // Only entries flagged for it are converted; the others use their target as is.
                String pinyin = item.isNeedToPinyin() ? converter.toPinyin(target) : target;
                item.setBaseIndexPinyin(pinyin);
                String tag = item.getBaseIndexTag();
                if (tag == null || tag.length() == 0) {
                    // A tag already set is kept; otherwise the pinyin's first character is used,
                    // or "#" when the pinyin is empty.
                    tag = pinyin.length() > 0 ? pinyin.substring(0, 1) : "#";
                }
                // Only the first character is kept, upper-cased: pinyin "baogang" gives "B", while
                // a leading "3" stays "3" and becomes "#" on the next line.
                tag = tag.substring(0, 1).toUpperCase();
                item.setBaseIndexTag(tag.charAt(0) >= 'A' && tag.charAt(0) <= 'Z' ? tag : "#");
            }
            Collections.sort(data, new Comparator<ManuSectionItem>() {
                @Override
                public int compare(ManuSectionItem left, ManuSectionItem right) {
                    String l = left.getBaseIndexTag();
                    String r = right.getBaseIndexTag();
                    // "#" sorts after every letter; other tags are single upper-case letters here,
                    // so string order is alphabetical.
                    if (!l.equals(r)) {
                        if (l.equals("#")) {
                            return 1;
                        }
                        if (r.equals("#")) {
                            return -1;
                        }
                        return l.compareTo(r);
                    }
                    // Within a tag entries follow pinyin order, so "bai" comes before "baogang";
                    // both tags and pinyins were set by the loop above.
                    return left.getBaseIndexPinyin().compareTo(right.getBaseIndexPinyin());
                }
            });
        }
    }
}
