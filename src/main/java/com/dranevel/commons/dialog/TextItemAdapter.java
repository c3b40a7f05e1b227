/*
 * Shows a fixed array of texts as list rows, each a vertical LinearLayout holding a
 * CheckedTextView and a divider built in code. getView reuses an offered row and only resets text,
 * checked state and divider visibility. The check mark drawable is set when a row is created, and
 * only when checkedIndex is 0 or more. A null array is treated as empty.
 */
package com.dranevel.commons.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/**
 * Rows of text for CommonDialog's lists. With a checked index the rows carry a single-choice mark
 * and the row at that index is checked; each row ends with a thin divider unless turned off.
 */
public class TextItemAdapter extends BaseAdapter {

	private final CharSequence[] items;
	/**
	 * -1 when the list has no choice marks.
	 */
	private final int checkedIndex;
	private boolean showDivider = true;

	public TextItemAdapter(CharSequence[] items) {
		this(items, -1);
	}

	public TextItemAdapter(CharSequence[] items, int checkedIndex) {
		// An empty array keeps getCount at 0 instead of failing on null.
		this.items = items == null ? new CharSequence[0] : items;
		this.checkedIndex = checkedIndex;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter has one view type, so convertView is a row made by createRow when it is
		// non-null.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = createRow(parent.getContext());
		}
		CheckedTextView textView = (CheckedTextView) row.getChildAt(0);
		textView.setText(items[position]);
		// Rows are reused across positions, so the checked state is reset on every row; only the
		// row at checkedIndex is checked, and with -1 none is.
		textView.setChecked(position == checkedIndex);
		row.getChildAt(1).setVisibility(showDivider ? View.VISIBLE : View.GONE);
		return row;
	}

	private LinearLayout createRow(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		CheckedTextView textView = new CheckedTextView(context);
		// 48dp minimum row height, e.g. 144px at density 3.
		textView.setMinHeight((int) (48 * density));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setPadding(padding, 0, padding, 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(Color.DKGRAY);
		if (checkedIndex >= 0) {
			// The theme's single-choice indicator; the TypedArray is recycled right after reading
			// it.
			TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorSingle});
			textView.setCheckMarkDrawable(a.getDrawable(0));
			a.recycle();
		}
		row.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		// The divider is at least 1px tall; density is cast to int before halving, so density 3.0
		// gives 3/2 = 1px, density 4.0 gives 2px, and density 1.5 gives max(1, 0) = 1px.
		row.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Math.max(1, (int) density / 2)));
		return row;
	}
}
