package com.dranevel.commons.dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Builds the plain (no icon) sweet alert used by the app's message dialogs; callers set the texts
 * and buttons.
 */
public class SweetAlertFactory {

	public static SweetAlertDialog create(Context context) {
	    return new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
	}
}
