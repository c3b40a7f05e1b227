/*
 * Describes one HTTP request: a tag and id inherited from BaseHttpMsg, a full URL, and one of
 * three payloads: an argument object, an ARealName, or files with upload listeners. Each
 * constructor that takes a path, and setUrl, prefixes it with the host from ApiConfig, so callers
 * pass only the path. Caching is on by default and off for file uploads; the cacheMode
 * constructors choose it explicitly.
 */
package com.dranevel.http.entity;

import com.alibaba.fastjson.JSON;
import com.dranevel.commons.ApiConfig;
import com.dranevel.entity.api.args.ARealName;
import com.yanzhenjie.nohttp.OnUploadListener;

import java.io.File;

public class RequestMsg extends BaseHttpMsg {

    private ARealName aRealName;
    private File[] files;
    private String url;
    private Object args;
    private boolean isCache = true;// default cache
    private OnUploadListener[] listenrs;

    /**
     * args stays null here, so the ARealName is the only payload.
     */
    public RequestMsg(String tag, int id, String url, ARealName aRealName, boolean cacheMode) {
        this.id = id;
        this.url = buildUrl(url);
        this.aRealName = aRealName;
        this.tag = tag;
        this.isCache = cacheMode;
    }

    public RequestMsg(String tag, int id, String url, Object args) {
        this.id = id;
        this.url = buildUrl(url);
        this.args = args;
        this.tag = tag;
    }

    public RequestMsg(String tag, int id, String url, Object args, boolean cacheMode) {
        this.id = id;
        this.url = buildUrl(url);
        this.args = args;
        this.tag = tag;
        this.isCache = cacheMode;
    }

    /**
     * Upload requests always skip the cache, overriding the default.
     */
    public RequestMsg(String tag, int id, String url, File[] files, OnUploadListener[] listenrs) {
        this.id = id;
        this.url = buildUrl(url);
        this.tag = tag;
        this.isCache = false;
        this.files = files;
        this.listenrs = listenrs;
    }

    /**
     * Delegates with null args, so the default cache setting of true applies.
     */
    public RequestMsg(String tag, int id, String path) {
        this(tag, id, path, null);
    }

    public RequestMsg() {
    }

    /**
     * The host and path are simply concatenated, with no slash added or removed, so the two must
     * agree on the separator.
     */
    private String buildUrl(String url) {
        // 调试阶段用测试服务器，正式阶段用正式服务器 (ApiConfig.DEBUG)
        String host = ApiConfig.getHost();

        return String.format("%s%s", host, url);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Takes a path, not a full URL: the host is prefixed again, so passing in getUrl()'s result
     * would double it.
     */
    public void setUrl(String url) {
        this.url = buildUrl(url);
    }

    public Object getArgs() {
        return args;
    }

    public ARealName getaRealName() {
        return aRealName;
    }

    public void setaRealName(ARealName anRealName) {
        this.aRealName = anRealName;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    @Override
    public String toString() {
        // args is serialized with fastjson, so nested objects print as JSON.
        return "RequestMsg [id=" + id + ", url=" + url + ", args=" + (args==null?null:JSON.toJSONString(args))
                + ", isCache=" + isCache + ", tag=" + tag
                + "]";
    }

    public File[] getFiles() {
        return files;
    }

    public void setFiles(File[] files) {
        this.files = files;
    }

    public OnUploadListener[] getListenrs() {
        return listenrs;
    }

    public void setListenrs(OnUploadListener[] listenrs) {
        this.listenrs = listenrs;
    }
}
