package com.dranevel.data;

import com.dranevel.http.entity.ResponseMsg;

/**
 * Receives the outcome of a request, on the main thread.
 */
public interface DataCallback {
    /** The server answered; the message carries its code, value and the request's id and tag. */
    void onResponse(ResponseMsg response);

    /** The server answered with an HTTP status other than 200. */
    void onStatusError(int httpStatus);

    /**
     * The server answered with a body that is not JSON (a web page), handed on as it came; or the
     * request failed before an answer came (network error), and the text says why.
     */
    void onMessage(String msg);
}
