/*
 * Backs a ListView with a data list plus one extra footer row that shows the paging state.
 * Positions 0 to size-1 are items drawn by the subclass's getItemView; the last position is the
 * footer, built once and reused, whose text comes from loadingFooter and state. Every data or
 * state change calls notifyDataSetChanged so the list redraws.
 */
package com.dranevel.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with a footer row that tells the paging state: 0 empty, 1 more available (load on
 * reaching it), 2 last page, 5 error, 6 no more data.
 */
public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_LAST_PAGE = 2;
    public static final int STATE_ERROR = 5;
    public static final int STATE_NO_MORE = 6;

    protected List<T> data = new ArrayList<>();
    /**
     * Starts at load-more, so until data arrives the footer is hidden (see getView).
     */
    private int state = STATE_LOAD_MORE;
    private TextView footerView;
    /**
     * Set by showLoadingFooter and cleared by every setState, so the loading text lasts only until
     * the next state is given.
     */
    private boolean loadingFooter;

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        loadingFooter = false;
        notifyDataSetChanged();
    }

    public void showLoadingFooter() {
        loadingFooter = true;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    public int getCount() {
        // One more than the data for the footer, so an empty list still reports a count of 1.
        return data.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // The footer position yields null.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Items are type 0 and the footer type 1, so the ListView never offers a footer as
        // convertView to getItemView, or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < data.size()) {
            return getItemView(position, convertView, parent);
        }
        // One footer view per adapter, built lazily with 12dp padding, e.g. 36px at density 3.
        if (footerView == null) {
            footerView = new TextView(parent.getContext());
            footerView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footerView.setPadding(padding, padding, padding, padding);
            footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        footerView.setText(footerText());
        // With no data the footer shows only in the empty state: an empty list in load-more shows
        // nothing, while STATE_EMPTY shows the empty text.
        footerView.setVisibility(data.isEmpty() && state != STATE_EMPTY ? View.GONE : View.VISIBLE);
        return footerView;
    }

    private String footerText() {
        // The loading text overrides every state until setState is called.
        if (loadingFooter) {
            return "加载中...";
        }
        switch (state) {
            case STATE_EMPTY:
                return "暂无数据";
            case STATE_ERROR:
                return "加载失败";
            case STATE_LAST_PAGE:
            case STATE_NO_MORE:
                return "已加载全部";
            default:
                // Load-more and any value not listed fall here.
                return "加载更多";
        }
    }
}
