package com.dranevel.http.handler;

import com.dranevel.data.DataCallback;
import com.dranevel.http.entity.RequestMsg;

/**
 * The handler for requests whose body is sent as JSON (HttpClient.post with json = true).
 */
public class JsonResponseHandler extends ResponseHandler {

    public JsonResponseHandler(RequestMsg request, DataCallback callback) {
        super(request, callback);
    }
}
