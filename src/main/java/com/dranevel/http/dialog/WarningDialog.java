package com.dranevel.http.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.e.a.c;
import com.dranevel.R;

public class WarningDialog extends DialogFragment {

    private AlertDialog alertDialog;
    private String message;

    public static WarningDialog newInstance() {
        return new WarningDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        c.b("WarningDialog onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.custom_dialog);
        builder.a(getResources().getString(R.string.warning));
        builder.b(message);
        builder.c(R.drawable.icon_warning);
        builder.a("确定", null);
        alertDialog = builder.c();
        alertDialog.setCancelable(true);
        // Back press closes the dialog, but a touch outside it does not.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * Call this before showing. message is read only when the dialog is created.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
