/*
 * Keeps the first inflated content view and returns it on every later onCreateView. It first
 * removes the view from its old parent, since a view can have only one parent; the layout comes
 * from getLayoutId.
 */
package com.dranevel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTabFragment extends BaseFragment {

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(getLayoutId(), null);
        }

        return contentView;
    }

    protected abstract int getLayoutId();
}
