/*
 * A StaggeredGridLayoutManager that sizes itself in onMeasure by measuring every adapter item and
 * stacking each item's size onto whichever column is currently shortest. The tallest column
 * becomes the measured extent along the scroll axis, and the other axis takes the screen size from
 * ScreenUtils unless its spec is EXACTLY. The columnHeights field is shared by all three helpers:
 * onMeasure zeroes it, addToShortestColumn fills it one item at a time, and getLongestColumn sorts
 * it in place before reading the maximum. measureItem takes each view from the recycler, measures
 * it with margins included, and hands it back.
 */
package com.dranevel.ui.enterprisesshop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.utils.ScreenUtils;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Output buffer that measureItem reuses for every item: index 0 holds the measured width plus
     * left and right margins, and index 1 holds the measured height plus top and bottom margins.
     */
    private int[] measuredDimension = new int[2];
    private Context context;
    /**
     * Running total per column along the scroll axis. Its length is fixed by the constructor's
     * spanCount.
     */
    private int[] columnHeights;


    public MyStaggeredGridLayoutManager(int spanCount, int orientation, Context context) {
        super(spanCount, orientation);
        columnHeights = new int[spanCount];
        this.context = context;
        for (int i = 0; i < spanCount; i++) {
            columnHeights[i] = 0;
        }
    }

    /**
     * 测量所有item，按最长的一列确定尺寸
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int itemCount = getItemCount();

        // The totals are zeroed at the start of every pass so that sizes from an earlier measure
        // do not add up across passes.
        int spanCount = getSpanCount();
        for (int i = 0; i < spanCount; i++) {
            columnHeights[i] = 0;
        }
        // Each column gets an equal share of the cross-axis space. For example, an EXACTLY width
        // of 1080 with 2 spans gives 540 per column. Without EXACTLY, the screen size is divided
        // instead.
        int colWidth = (widthMode == View.MeasureSpec.EXACTLY ? widthSize : ScreenUtils.getScreenSize(context)) / spanCount;
        int colHeight = (heightMode == View.MeasureSpec.EXACTLY ? heightSize : ScreenUtils.getScreenSize(context)) / spanCount;
        // Along the cross axis an item is forced to exactly one column's size, and along the
        // scroll axis it is left UNSPECIFIED, so the scroll-axis size is the one the item chooses
        // for itself.
        boolean horizontal = getOrientation() == HORIZONTAL;
        for (int i = 0; i < itemCount; i++) {
            measureItem(recycler, i,
                    horizontal ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            : View.MeasureSpec.makeMeasureSpec(colWidth, View.MeasureSpec.EXACTLY),
                    horizontal ? View.MeasureSpec.makeMeasureSpec(colHeight, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), measuredDimension);
            // Only the scroll-axis dimension is added to a column: the width when horizontal, the
            // height when vertical.
            if (getOrientation() == HORIZONTAL) {
                addToShortestColumn(measuredDimension[0]);
            } else {
                addToShortestColumn(measuredDimension[1]);
            }
        }
        if (getOrientation() == HORIZONTAL) {
            width = getLongestColumn(columnHeights);
            height = ScreenUtils.getScreenSize(context);
        } else {
            height = getLongestColumn(columnHeights);
            width = ScreenUtils.getScreenSize(context);
        }
        // EXACTLY replaces the computed size with the spec size and then falls into empty cases.
        // AT_MOST and UNSPECIFIED therefore keep the computed value, which is not clamped to
        // widthSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Sorts the array in place into descending order by swapping pairs, then returns the first
     * element. For example, [120, 300, 200] becomes [300, 200, 120] and 300 is returned. This
     * reorders the columnHeights field itself, which is harmless only because onMeasure zeroes it
     * again before the next pass.
     */
    private int getLongestColumn(int[] columnHeights) {
        for (int i = 0; i < columnHeights.length; i++) {
            for (int j = i; j < columnHeights.length; j++) {
                if (columnHeights[i] < columnHeights[j]) {
                    int temp = columnHeights[i];
                    columnHeights[i] = columnHeights[j];
                    columnHeights[j] = temp;
                }
            }
        }
        return columnHeights[0];
    }

    /**
     * Finds the smallest total with a strict comparison, so a tie goes to the lowest index. For
     * example, [100, 80, 80] with size 50 picks index 1 and becomes [100, 130, 80].
     */
    private void addToShortestColumn(int size) {
        int position = 0;
        int value = columnHeights[0];
        for (int i = 1; i < columnHeights.length; i++) {
            int curValue = columnHeights[i];
            if (value > curValue) {
                value = curValue;
                position = i;
            }
        }
        columnHeights[position] += size;
    }

    /**
     * 根据position测量view的宽度和高度
     *
     * @param measuredDimension 返回宽度和高度
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    // The cast expects RecyclerView.LayoutParams. A failure is caught by the catch
                    // below.
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    Log.v("p.height", "" + p.height);
                    Log.v("measuredDimension[1]", "" + measuredDimension[1]);
                    // The view goes back to the recycler so that measuring holds on to no item
                    // views and later layout can reuse them.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
