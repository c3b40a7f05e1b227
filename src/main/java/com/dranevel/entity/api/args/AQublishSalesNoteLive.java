package com.dranevel.entity.api.args;

/**
 * 直播间参数
 */
public class AQublishSalesNoteLive {

    public Integer corpID; // 店铺ID
    public Integer liveID; // 直播间ID

    /**
     * 初始化
     *
     * @param corpID       店铺ID
     * @param liveID       直播间ID
     */
    public AQublishSalesNoteLive(Integer corpID, Integer liveID) {
        // Both values are stored as passed; null is not rejected.
        this.corpID = corpID;
        this.liveID = liveID;
    }
}
