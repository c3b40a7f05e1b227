package com.dranevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A message dialog with a positive and a negative button; a null listener just closes the
     * dialog. The caller shows it.
     */
    public static AlertDialog.Builder createConfirmDialog(Context context, String message, String positiveText,
                                                          String negativeText,
                                                          DialogInterface.OnClickListener positiveListener,
                                                          DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
    }

    /**
     * The text of the row's child at childIndex, or "" when that child is missing or no TextView.
     */
    public static String getChildText(ViewGroup row, int childIndex) {
        if (row == null || childIndex < 0 || childIndex >= row.getChildCount()) {
            return "";
        }
        View child = row.getChildAt(childIndex);
        if (child instanceof TextView) {
            return StringUtils.valueOf(((TextView) child).getText());
        }
        return "";
    }

    /**
     * Sets the text of child childIndex of the row with id rowViewId in the activity. Nothing
     * happens when the row or a TextView child is missing.
     */
    public static void setChildText(Activity activity, int rowViewId, int childIndex, String text) {
        if (activity == null) {
            return;
        }
        View row = activity.findViewById(rowViewId);
        if (row instanceof ViewGroup && childIndex >= 0 && childIndex < ((ViewGroup) row).getChildCount()) {
            View child = ((ViewGroup) row).getChildAt(childIndex);
            if (child instanceof TextView) {
                ((TextView) child).setText(text);
            }
        }
    }

    /**
     * Fills the string resource's %s with arg and shows it as HTML (the texts carry font
     * colours).
     */
    public static void setFormattedText(TextView textView, int stringRes, String arg) {
        if (textView == null) {
            return;
        }
        String text = textView.getContext().getString(stringRes, StringUtils.valueOf(arg));
        textView.setText(Html.fromHtml(text));
    }
}
