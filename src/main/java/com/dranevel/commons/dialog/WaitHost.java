package com.dranevel.commons.dialog;

/**
 * A screen that owns a wait dialog. WaitDialog.showWait / hideWait reach it through the context.
 */
public interface WaitHost {

	void showWaitDialog();

	void hideWaitDialog();
}
