/*
 * Carries the answer to an update check as five plain properties; the setters store values as
 * given and the getters return them, so any parsing or comparing of the version text is done by
 * the caller.
 */
package com.dranevel.entity.api.returned;

/**
 * 检查更新返回：version 为最新版本号（数字文本，与本机 versionCode 比较），name 为版本名，
 * url 为安装包下载地址，description 为更新说明，forceUpdate 表示必须更新。
 */
public class RCheckUpdate {

    private String version;
    private String name;
    private String url;
    private String description;
    /**
     * A primitive, so it reads false when never set, which leaves the update optional by default.
     */
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
