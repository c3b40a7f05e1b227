/*
 * Wraps a plain Dialog, created in the constructor with the dialog style, and shows a
 * caller-supplied view inside it. Each show method sets the view as content, centres the window
 * and sizes it from the default display of the given Activity before showing it. The ViewCallback
 * interface is declared here for callers; nothing in this class calls it.
 */
package com.dranevel.commons.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dranevel.R;

public class DialogInfo {

	private Dialog dialog;
	private Display display;

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * This replaces the wrapped dialog, so later calls to dismiss, setCanceledOnTouchOutside and
	 * the show methods act on the new one.
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public interface ViewCallback {
		/**
		 * view被点击
		 */
		public void onClick(View view);

		/**
		 * view里的某个文字段落被点击
		 */
		public void onClickText(View view, String clickText);
	}

	private Context context;

	public DialogInfo(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		if (dialog == null) {
			dialog = new Dialog(context, R.style.dialog);
		}
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * The context must be an Activity, because it is cast to one. Only the width is set, and the
	 * height stays as the theme gives it. For example, a ratio of 0.8 on a 1080-wide display gives
	 * a width of 864.
	 */
	public void showAtWidthRatio(Context context, View view, double widthRatio) {
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (d.getWidth() * widthRatio);
		dialogWindow.setAttributes(lp);

		dialog.show();
	}

	/**
	 * Sets both width and height to the full default display size, using the same Activity cast as
	 * showAtWidthRatio.
	 */
	public void showFullScreen(Context context, View view) {
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = d.getWidth();
		lp.height = d.getHeight();
		dialogWindow.setAttributes(lp);

		dialog.show();
	}
}
