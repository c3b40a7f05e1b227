package com.dranevel.http.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranevel.data.DataCallback;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;

import java.net.HttpURLConnection;

/**
 * Turns the HTTP answer to one request into a ResponseMsg carrying that request's id and tag and
 * hands it to the callback. HttpClient calls it on the main thread.
 */
public class ResponseHandler {
    protected final RequestMsg request;
    protected final DataCallback callback;

    public ResponseHandler(RequestMsg request, DataCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void onSucceed(int httpStatus, String body) {
        if (httpStatus != HttpURLConnection.HTTP_OK) {
            callback.onStatusError(httpStatus);
            return;
        }
        ResponseMsg msg;
        try {
            msg = parse(body);
        } catch (RuntimeException e) {
            // not JSON: a web page, handed on as it came
            callback.onMessage(body);
            return;
        }
        msg.setId(request.getId());
        msg.setTag(request.getTag());
        callback.onResponse(msg);
    }

    /** Whether an earlier answer may stand in when the network fails (RequestMsg's cache flag). */
    public boolean isCacheable() {
        return request.isCache();
    }

    public void onFailed(Exception e) {
        callback.onMessage(String.valueOf(e.getMessage()));
    }

    protected ResponseMsg parse(String body) {
        JSONObject json = JSON.parseObject(body);
        ResponseMsg msg = new ResponseMsg();
        msg.setCode(json.getIntValue("code"));
        msg.setOk(json.getBooleanValue("ok"));
        msg.setMessage(json.getString("message"));
        msg.setReturnValue(json.get("returnValue"));
        msg.setrAppLink(json.get("rAppLink"));
        return msg;
    }
}
