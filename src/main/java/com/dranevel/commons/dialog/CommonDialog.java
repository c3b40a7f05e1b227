/*
 * A dialog with a fixed layout: a title header, a FrameLayout body and up to two buttons separated
 * by dividers. Every constructor runs initView, which inflates the layout, caches the child views
 * and installs the layout through the superclass setContentView. The public setContentView
 * overloads are redirected, so callers fill the body through setBodyView or the message and list
 * helpers. Each of those helpers builds a view and replaces whatever the container held. The
 * button setters show or hide the divider views based on the other button's current visibility, so
 * the final divider state depends on the order of the calls.
 */
package com.dranevel.commons.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.app.AppContext;
import com.dranevel.utils.AppUtils;

public class CommonDialog extends Dialog {

	public DialogInterface.OnClickListener clickListener;
	protected Button negativeButton;
	protected Button positiveButton;
	protected View buttonDivider;
	protected View buttonBarDivider;
	protected DialogTitleView titleView;

	protected FrameLayout contentContainer;
	protected View rootView;

	/**
	 * Both buttons fall back to this listener when they are given no listener of their own, so a
	 * button without one closes the dialog.
	 */
	protected DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Field initializers run after the Dialog super constructor, so getContext() is usable here.
	 * The value is ready before initView and setBodyView need it.
	 */
	private final int padding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);

	public CommonDialog(Context context, int theme) {
		super(context, theme);
		initView(context);

	}

	protected CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	public CommonDialog(Context context) {
		this(context, R.style.dialog_common);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("InflateParams")
	protected void initView(Context context) {
		// By default the dialog cannot be cancelled with the back key. Callers can reverse this
		// after construction.
		setCancelable(false);

		// A window feature must be requested before any content is added, so this call has to stay
		// ahead of super.setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is inflated with no parent, so root layout params declared in the XML are not
		// applied. This is why the InflateParams warning is suppressed.
		rootView = LayoutInflater.from(context).inflate(R.layout.v2_dialog_common,
				null);

		titleView = (DialogTitleView) rootView.findViewById(R.id.dialog_header);
		contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
		buttonBarDivider = (View) rootView.findViewById(R.id.button_bar_divider);
		buttonDivider = (View) rootView.findViewById(R.id.button_divder);
		positiveButton = (Button) rootView.findViewById(R.id.positive_bt);
		negativeButton = (Button) rootView.findViewById(R.id.negative_bt);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On every layout pass, the body shrinks by however much the window is taller than 80%
			// of the first value returned by getScreenSize. For example, with that value at 1920
			// the limit is 1536; a window 1700 high gives a diff of 164, so a 900-high container
			// is set to 736. The LinearLayout params assume the container's parent is a
			// LinearLayout.
			rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					int windowHeight = v.getHeight();
					int[] result = AppUtils.getScreenSize(AppContext.getInstance());
					int maxHeight = result[0] * 8 / 10;
					int containerHeight = contentContainer.getHeight();
					int diff = windowHeight - maxHeight;
					if (diff > 0) {
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								containerHeight - diff);
						contentContainer.setLayoutParams(lp);
					}
				}
			});
		}
		// The superclass method is called because this class's own setContentView overloads do not
		// install a view.
		super.setContentView(rootView);

	}

	/**
	 * Gives access to the header's inner title TextView, for styling beyond what setTitle offers.
	 */
	public TextView getTitleTextView() {
		return this.titleView.titleView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On tablets the width is pinned to 360dp, but only when that is narrower than the screen.
		// For example, at density 2 this is 720px, so a 1200px-wide screen gets a 720px dialog,
		// while a 600px screen keeps the theme width.
		if (AppUtils.isTablet()) {
			/** 标准宽度 */
			int desiredWidth = (int) AppUtils.dpToPx(360);
			boolean width = desiredWidth < AppUtils.getScreenWidth();
			if (width) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.width = desiredWidth;
				getWindow().setAttributes(lp);
			}
		}

	}

	public void setBodyView(View view) {
		setBodyView(view, padding);
	}

	/**
	 * Any earlier body is removed first, so the body holds only one view at a time. The padding
	 * applies to the container, not to the new view.
	 */
	public void setBodyView(View newView, int padding) {
		contentContainer.removeAllViews();
		contentContainer.setPadding(padding, padding, padding, padding);
		FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		contentContainer.addView(newView, l);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout id is not used; the call goes to setBodyView with a null view.
		setBodyView((View) null);
	}

	@Override
	public void setContentView(View view) {
		// This forwards to the two-argument overload, which throws, so this method always ends in
		// an Error.
		setContentView(null, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Throws no matter what is passed, so the only way to supply content is setBodyView or the
		// helpers that call it.
		throw new Error("Dialog: User setContent (View view) instead!");
	}

	/**
	 * List bodies use a padding of 0, so rows reach the dialog edges. The ListView's own divider
	 * is removed.
	 */
	public void setAdapterBody(BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		ListView newView = new ListView(rootView.getContext());
		newView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		newView.setDivider(null);
		newView.setAdapter(adapter);
		newView.setOnItemClickListener(listener);
		setBodyView(newView, 0);
	}

	public void setItemList(CharSequence[] strs, AdapterView.OnItemClickListener listener) {
		ListView newView = new ListView(rootView.getContext());
		newView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		newView.setAdapter(new TextItemAdapter(strs));
		newView.setDivider(null);
		newView.setOnItemClickListener(listener);
		setBodyView(newView, 0);
	}

	/**
	 * Unlike setItemList, this also turns off the divider that the adapter draws itself, so the
	 * rows appear with no separators at all.
	 */
	public void setPlainItemList(CharSequence[] strs, AdapterView.OnItemClickListener listener) {
		ListView newView = new ListView(rootView.getContext());
		newView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextItemAdapter adapter = new TextItemAdapter(strs);
		adapter.setShowDivider(false);
		newView.setDivider(null);
		newView.setAdapter(adapter);
		newView.setOnItemClickListener(listener);
		setBodyView(newView, 0);
	}

	/**
	 * The checked index goes to the adapter, which decides how that row is marked. Clicks are
	 * still reported only through the listener.
	 */
	public void setCheckedItemList(CharSequence[] strs, int checked, AdapterView.OnItemClickListener listener) {
		ListView newView = new ListView(rootView.getContext());
		// A transparent cache hint keeps the list from drawing a solid background while it
		// scrolls.
		newView.setCacheColorHint(Color.TRANSPARENT);
		newView.setDivider(null);
		newView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		newView.setAdapter(new TextItemAdapter(strs, checked));
		newView.setOnItemClickListener(listener);
		setBodyView(newView, 0);
	}

	/**
	 * The resource string is parsed as HTML, so tags in it are rendered, and a literal < or & has
	 * to be escaped in the resource.
	 */
	public void setMessage(int messageId) {
		String txt = getContext().getResources().getString(messageId);
		setMessageHtml(txt);
	}

	public void setMessageSpanned(Spanned message) {
		// The text is wrapped in a ScrollView, so a long message scrolls inside the height-capped
		// container. The padding is set on the TextView because the body itself is added with a
		// padding of 0.
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView newView = new TextView(new ContextThemeWrapper(getContext(), R.style.dialog_pinterest_text), null);
		newView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		newView.setPadding(padding, padding, padding, padding);
		// Leaves the extra spacing at 0 and sets the line-height multiplier to 1.3.
		newView.setLineSpacing(0, 1.3f);
		newView.setText(message);
		newView.setTextColor(getContext().getResources().getColor(R.color.black));
		scrollView.addView(newView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBodyView(scrollView, 0);
	}

	public void setMessageHtml(String message) {
		setMessageSpanned(Html.fromHtml(message));
	}

	public void setNegativeButton(int resid, final android.content.DialogInterface.OnClickListener listener) {
		setNegativeButton(getContext().getString(resid), listener);
	}

	/**
	 * Null or empty text hides this button and the middle divider. A null listener makes the
	 * button dismiss the dialog. Both buttons report which = 0, so a listener shared by the two
	 * buttons cannot tell them apart by that argument.
	 */
	public void setNegativeButton(String text, final android.content.DialogInterface.OnClickListener cl) {
		if (!TextUtils.isEmpty(text)) {
			negativeButton.setText(text);
			negativeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cl != null) {
						cl.onClick(CommonDialog.this, 0);
					} else {
						dismissListener.onClick(CommonDialog.this, 0);
					}
				}

			});
			negativeButton.setVisibility(View.VISIBLE);
			// 如果两边都有效，添加分隔符
			if (positiveButton.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		} else {
			negativeButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}

		// The bar divider above the buttons is shown while at least one button is visible and
		// hidden when neither is.
		if (positiveButton.getVisibility() == View.VISIBLE || negativeButton.getVisibility() == View.VISIBLE) {
			buttonBarDivider.setVisibility(View.VISIBLE);
		} else {
			buttonBarDivider.setVisibility(View.GONE);
		}

	}

	public void setPositiveButton(int resid, final android.content.DialogInterface.OnClickListener listener) {
		setPositiveButton(getContext().getString(resid), listener);
	}

	/**
	 * Mirrors setNegativeButton. Hiding either button also hides the middle divider, even if the
	 * other button stays visible.
	 */
	public void setPositiveButton(String text, final android.content.DialogInterface.OnClickListener cl) {
		if (!TextUtils.isEmpty(text)) {
			positiveButton.setText(text);
			positiveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (cl != null) {
						cl.onClick(CommonDialog.this, 0);
					} else {
						dismissListener.onClick(CommonDialog.this, 0);
					}
				}

			});
			positiveButton.setVisibility(View.VISIBLE);
			// 如果两边都有效，添加分隔符
			if (negativeButton.getVisibility() == View.VISIBLE) {
				buttonDivider.setVisibility(View.VISIBLE);
			}
		} else {
			positiveButton.setVisibility(View.GONE);
			buttonDivider.setVisibility(View.GONE);
		}

		if (positiveButton.getVisibility() == View.VISIBLE || negativeButton.getVisibility() == View.VISIBLE) {
			buttonBarDivider.setVisibility(View.VISIBLE);
		} else {
			buttonBarDivider.setVisibility(View.GONE);
		}
	}

	public void setSubtitle(int resid) {
		setSubtitle(getContext().getResources().getString(resid));
	}

	/**
	 * A null or empty subtitle hides only the subtitle line and leaves the title as it is.
	 */
	public void setSubtitle(CharSequence subtitle) {
		if (subtitle != null && subtitle.length() > 0) {
			titleView.subtitleView.setText(subtitle);
			titleView.subtitleView.setVisibility(View.VISIBLE);
		} else {
			titleView.subtitleView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTitle(int resid) {
		setTitle(getContext().getResources().getString(resid));
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null or empty title hides the whole header, so any subtitle disappears along with it.
		if (title != null && title.length() > 0) {
			titleView.titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

}
