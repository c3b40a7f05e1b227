/*
 * Shows a titled warning alert with an icon and one confirm button. Its text comes from
 * setMessage, which must be called before the dialog is created, because onCreateDialog reads
 * message only once.
 */
package com.dranevel.http.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.orhanobut.logger.Logger;
import com.dranevel.R;

public class WarningDialog extends DialogFragment {

    private AlertDialog alertDialog;
    private String message;

    public static WarningDialog newInstance() {
        return new WarningDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        Logger.d("WarningDialog onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.custom_dialog);
        builder.setTitle(getResources().getString(R.string.warning));
        builder.setMessage(message);
        builder.setIcon(R.drawable.icon_warning);
        // A null listener means the button just dismisses the dialog.
        builder.setPositiveButton("确定", null);
        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        // The back key closes it, but taps outside do not.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
