package com.dranevel.commons.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built from a layout id. The builder inflates the layout and hands the content view
 * to an ItemClickListener, which looks up and wires the child views. A touch outside the popup
 * or the back key dismisses it.
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Called once per built popup with its inflated content and the layout id it came from.
     */
    public interface ItemClickListener {
        void onPopupBuilt(View contentView, int layoutResId);
    }

    private CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public static class Builder {

        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean softInputEnabled;
        private ItemClickListener listener;
        private int animationStyle;
        private boolean animationStyleSet;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setViewResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Pixel sizes or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * With true, the popup takes the soft keyboard and resizes above it (for popups holding
         * an input field).
         */
        public Builder setSoftInputEnabled(boolean softInputEnabled) {
            this.softInputEnabled = softInputEnabled;
            return this;
        }

        public Builder setListener(ItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            this.animationStyleSet = true;
            return this;
        }

        public CommonPopupWindow build() {
            View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
            CommonPopupWindow popupWindow = new CommonPopupWindow(contentView, width, height);
            if (softInputEnabled) {
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            if (animationStyleSet) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            if (listener != null) {
                listener.onPopupBuilt(contentView, layoutResId);
            }
            return popupWindow;
        }
    }
}
