/*
 * A dialog that cannot be cancelled and has no title, showing a message inside a wait layout. Its
 * static helpers either act on a given instance after a null check or forward to a context that
 * implements WaitHost. The helpers that take an instance all return true only when the instance
 * was null and nothing was done.
 */
package com.dranevel.commons.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranevel.R;

public class WaitDialog extends Dialog {

	private TextView messageView;

	public WaitDialog(Context context) {
		super(context);
		initView(context);
	}

	public WaitDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	protected WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	/**
	 * Returns false after dismissing a non-null dialog, whether or not it was showing, and true
	 * for null. The result therefore reports a null argument, not a dismissal.
	 */
	public static boolean dismissIfShowing(WaitDialog dialog) {
		boolean b = dialog == null;
		if (!b) {
			dialog.dismiss();
		}
		return b;
	}
	
	/**
	 * A context that does not implement WaitHost is ignored with no error, so the dialog stays as
	 * it was.
	 */
	public static void hideWait(Context context) {
		if (context instanceof WaitHost) {
			((WaitHost) context).hideWaitDialog();
		}
	}

	/**
	 * Uses hide instead of dismiss, so the dialog keeps its window and can be shown again with
	 * show(). The return follows the same null convention as the other instance helpers.
	 */
	public static boolean hideIfShowing(WaitDialog dialog) {
		boolean b = dialog == null;
		if (!b) {
			dialog.hide();
		}
		return b;
	}

	private void initView(Context context) {
		setCancelable(false);
		// The no-title feature is requested before setContentView, since Android rejects feature
		// requests made after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait_layout, null);
		messageView = (TextView) view.findViewById(R.id.waiting_tv);
		setContentView(view);
	}

	public static void showWait(Context context) {
		if (context instanceof WaitHost) {
			((WaitHost) context).showWaitDialog();
		}
	}

	public static boolean showIfNotNull(WaitDialog dialog) {
		boolean b = dialog == null;
		if (!b) {
			dialog.show();
		}
		return b;
	}

	/**
	 * Takes a string resource id, not a plain number. To display digits, use the String overload
	 * instead.
	 */
	public void setMessage(int messageId) {
		messageView.setText(messageId);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

}
