/*
 * A two-button variant of SweetDialog, with a fixed cancel label and a confirm label and listener
 * set by the caller. The fields are set through the setters and read only once, in onCreateDialog,
 * so every setter has to be called before the fragment creates its dialog.
 */
package com.dranevel.commons.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.logger.Logger;

public class SweetTwoChoiceDialog extends DialogFragment {
	
	private String message;
	private String confirmText;
	private SweetAlertDialog.OnSweetClickListener confirmListener;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getConfirmText() {
		return confirmText;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	public SweetAlertDialog.OnSweetClickListener getConfirmListener() {
		return confirmListener;
	}

	public void setConfirmListener(SweetAlertDialog.OnSweetClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public static SweetTwoChoiceDialog newInstance() {
		return new SweetTwoChoiceDialog();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.e("SweetDialog onCreateDialog");
		SweetAlertDialog dialog = SweetAlertFactory.create(getActivity());
		dialog.show();
		dialog.setTitleText("温馨提示");
		dialog.setContentText(message);
		// The cancel button gets fixed text and no listener here, so its behaviour is whatever
		// SweetAlertDialog does by default.
		dialog.setCancelText("取消");
		dialog.setConfirmText(confirmText);
		// The listener is passed as stored. If setConfirmListener was never called, the library
		// receives null.
		dialog.setConfirmClickListener(confirmListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	
		return dialog;
	}
	
}
