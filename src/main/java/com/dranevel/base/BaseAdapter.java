/*
 * Generic list adapter whose count and items come straight from the items list. clear and addItems
 * change the list without a refresh, while setItems and appendItems also call
 * notifyDataSetChanged.
 */
package com.dranevel.base;

import android.content.Context;
import android.view.LayoutInflater;

import com.dranevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类适配器
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected List<T> items = new ArrayList<T>();
    protected LayoutInflater inflater;
    protected Context context;

    public BaseAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<T> items) {
        // A list that ListUtils.isEmpty rejects is skipped.
        if (!ListUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself, so later changes to that list show in the adapter.
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        addItems(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
