/*
 * Shows a SweetAlertDialog, built through SweetAlertFactory, as a DialogFragment with a fixed
 * title and confirm text. The message is read only in onCreateDialog, so setMessage must be called
 * before the fragment creates its dialog.
 */
package com.dranevel.commons.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.logger.Logger;

public class SweetDialog extends DialogFragment {
	
	private String message;
	public static SweetDialog newInstance() {
		return new SweetDialog();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.e("SweetDialog onCreateDialog");
		SweetAlertDialog dialog = SweetAlertFactory.create(getActivity());
		dialog.show();
		dialog.setTitleText("温馨提示");
		dialog.setContentText(message);
		dialog.setConfirmText("确定");
		// The dialog can be dismissed with the back key, but touching outside it does nothing.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		
		return dialog;
	}	
	
	public void setMessage(String message) {		
		this.message = message;		
	}
}
