package com.dranevel.ui.manufacturer.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Taps on a row of the mill list, with the row's entry.
 */
public interface ManuItemListener {
    void onItemClick(ViewGroup parent, View view, Object data, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object data, int position);
}
