/* Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served by a registry): a dialog at the bottom of the screen with a title, cancel and confirm, and up to three linked NumberPicker wheels (the second lists the children of the first choice, the third those of the second); confirm hands the three chosen indexes to the listener. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage = true;
    private String title = "";
    private final boolean[] cyclic = new boolean[3];
    private final int[] selected = new int[3];
    private OnOptionsSelectListener listener;

    private Dialog dialog;
    private TextView titleView;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * The lists to choose from: the first level, the children of each first-level item and the
     * children of each of those (either of the last two may be null). The lists are read each time
     * the picker is shown, so they may be filled later.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Whether each wheel runs round from its last item to its first. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    /** The indexes chosen when the picker opens (kept within the lists). */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the picker. */
    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        for (int level = 0; level < 3; level++) {
            fillWheel(level);
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton("取消", padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        TextView submit = barButton("确定", padding);
        topBar.addView(cancel);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(submit);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int level = 0; level < 3; level++) {
            final int changedLevel = level;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[changedLevel] = newVal;
                    if (linkage) {
                        // The wheels after this one now list the children of the new choice.
                        for (int next = changedLevel + 1; next < 3; next++) {
                            fillWheel(next);
                        }
                    }
                }
            });
            wheels[level] = wheel;
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(wheelValue(0), wheelValue(1), wheelValue(2));
                }
            }
        });

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView barButton(String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF057DFF);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private int wheelValue(int level) {
        return wheels[level].getVisibility() == View.VISIBLE ? wheels[level].getValue() : 0;
    }

    /** The items the wheel of this level lists now, or null when the level has none. */
    private List<T> itemsFor(int level) {
        if (level == 0) {
            return options1Items;
        }
        if (level == 1) {
            if (options2Items == null) {
                return null;
            }
            int parent = linkage ? selected[0] : 0;
            return parent < options2Items.size() ? options2Items.get(parent) : null;
        }
        if (options3Items == null) {
            return null;
        }
        int first = linkage ? selected[0] : 0;
        if (first >= options3Items.size()) {
            return null;
        }
        ArrayList<ArrayList<T>> children = options3Items.get(first);
        int second = linkage ? selected[1] : 0;
        return children != null && second < children.size() ? children.get(second) : null;
    }

    private void fillWheel(int level) {
        NumberPicker wheel = wheels[level];
        List<T> items = itemsFor(level);
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            selected[level] = 0;
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old texts go first, so the range may shrink below their number.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        selected[level] = Math.max(0, Math.min(selected[level], texts.length - 1));
        wheel.setValue(selected[level]);
        wheel.setWrapSelectorWheel(cyclic[level]);
        wheel.setVisibility(View.VISIBLE);
    }
}
