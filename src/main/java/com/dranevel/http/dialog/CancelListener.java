package com.dranevel.http.dialog;

/**
 * Told when the user cancels a loading dialog, so the requests behind it can be cancelled.
 */
public interface CancelListener {
    void cancelRequests();
}
