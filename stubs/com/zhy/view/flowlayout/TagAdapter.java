/* Stand-in for the hongyang FlowLayout library (com.zhy.view.flowlayout, not served by a registry): the data behind a TagFlowLayout: a list of items, the view made for each, and the positions to show as selected. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> tagDatas;
    private final Set<Integer> preChecked = new HashSet<Integer>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Marks these positions as selected and redraws the tags. */
    public void setSelectedList(int... positions) {
        preChecked.clear();
        if (positions != null) {
            for (int position : positions) {
                preChecked.add(position);
            }
        }
        notifyDataChanged();
    }

    /** Tells the layout that the list changed, so it makes the tag views again. */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
