/*
 * Holds the live room id and push address from the start-live reply. It is Serializable so it can
 * travel as an Intent or Bundle extra.
 */
package com.dranevel.entity.api.returned;

import java.io.Serializable;

/**
 * 开始直播接口的返回：直播间ID和推流地址，交给推流界面使用。
 */
public class ALivcData implements Serializable {

    /**
     * Boxed, so it stays null until set.
     */
    private Integer liveID;
    private String pushUrl;

    public Integer getLiveID() {
        return liveID;
    }

    public void setLiveID(Integer liveID) {
        this.liveID = liveID;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}
