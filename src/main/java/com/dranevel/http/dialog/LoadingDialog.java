/*
 * Shows an animated loading indicator as a dialog fragment, optionally with a line of progress
 * text. Settings made through the setters before showing (cancelable, canceledOnTouchOutside,
 * showProgress) are read once in onCreateDialog and applied to the AlertDialog built there. When
 * the user cancels, onCancel calls cancelRequests on the registered CancelListener, if any.
 */
package com.dranevel.http.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranevel.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends DialogFragment implements DialogInterface.OnCancelListener {

  private AlertDialog alertDialog;
  private TextView progressText;
  private boolean cancelable = true;
  private CancelListener cancelListener;
  private boolean canceledOnTouchOutside = false;
  private boolean showProgress = false;

  public static LoadingDialog newInstance() {
    return new LoadingDialog();
  }

  /**
   * Must be set before the dialog is created, because onCreateDialog reads it once to choose the
   * progress text's visibility.
   */
  public void setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Transparent);
    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.loading_layout, null);
    AVLoadingIndicatorView avLoadingView = (AVLoadingIndicatorView) layout.findViewById(R.id.av_loading_iv);
    progressText = (TextView) layout.findViewById(R.id.tv_progress);
    if (showProgress) {
      progressText.setVisibility(View.VISIBLE);
    } else {
      progressText.setVisibility(View.GONE);
    }
    avLoadingView.show();
    builder.setView(layout);
    alertDialog = builder.create();
    alertDialog.setCancelable(cancelable);
    alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    alertDialog.setOnCancelListener(this);
    return alertDialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Keeping the super call lets DialogFragment still run its own cancel handling before the
    // listener is told.
    super.onCancel(dialog);
    if (cancelListener != null) {
      cancelListener.cancelRequests();
    }
  }

  /**
   * progressText is assigned only in onCreateDialog, so calling this before the dialog exists
   * throws a NullPointerException.
   */
  public void setProgressText(String progress) {
    progressText.setText(progress);
  }

  public void setCancelListener(CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  // Only stored here; applied to the dialog when it is created
  @Override
  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
  }

  /**
   * Like setCancelable, this only takes effect if called before onCreateDialog runs.
   */
  public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    this.canceledOnTouchOutside = canceledOnTouchOutside;
  }
}
