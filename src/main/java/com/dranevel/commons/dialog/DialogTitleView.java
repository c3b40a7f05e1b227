/*
 * A header view that inflates its layout into itself and exposes the title, subtitle, divider and
 * button container as public fields. CommonDialog writes to those fields directly. Every
 * constructor runs the same initView, so the fields are set however the view is created.
 */
package com.dranevel.commons.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevel.R;

public class DialogTitleView extends FrameLayout {
	public TextView subtitleView;

	public LinearLayout buttonWell;
	public View titleDivider;
	public TextView titleView;
	public final static int MODE_DEFAULT = 0;
	public final static int MODE_COMPACT = 1;

	public DialogTitleView(Context context) {
		super(context);
		initView();
	}

	public DialogTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DialogTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.v2_view_dialog_header, this);
		titleView = (TextView) findViewById(R.id.title_tv);
		subtitleView = (TextView) findViewById(R.id.subtitle_tv);
		buttonWell = (LinearLayout) findViewById(R.id.button_well);
		titleDivider = findViewById(R.id.title_divder);
	}

	/**
	 * The listener is attached before the button is added, and buttons are appended in call order.
	 * Calling setMode(MODE_COMPACT) later clears them.
	 */
	public void addButton(View button, OnClickListener listener) {
		button.setOnClickListener(listener);
		buttonWell.addView(button);
	}

	/**
	 * Compact mode clears the button container and shows it, sets the title to 16dp and halves the
	 * padding; for example, 24px becomes 12px. Any other mode value gets 22dp and full padding,
	 * and leaves the button container untouched.
	 */
	public void setMode(int mode) {
		int p = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
		if (mode == MODE_COMPACT) {
			buttonWell.removeAllViews();
			buttonWell.setVisibility(View.VISIBLE);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			p = p / 2;
		} else {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		}
		titleView.setPadding(p, p, p, p);
	}
}
