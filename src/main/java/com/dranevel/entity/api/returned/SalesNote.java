/*
 * Describes one supply or demand posting as a bean of plain properties, each with a getter and
 * setter that store and return the value as given. Because it is Serializable, a whole instance
 * can be written out in one piece. Every field is a String, a boxed Integer or a boolean, so no
 * field prevents serialization. Media addresses stay as text here, so splitting pics or videos is
 * left to callers.
 */
package com.dranevel.entity.api.returned;

import java.io.Serializable;

/**
 * 一条供求信息（货源/求购）。type 为 "buy" 或 "sell"；pics 与 videos 为逗号分隔的地址；
 * verifyType 为认证类型（如 "idCard"）；liveID 不为空时表示有关联的直播。
 */
public class SalesNote implements Serializable {

    /**
     * The ids and hits are boxed Integers, so each reads null when never set; callers that unbox
     * them must check for null first.
     */
    private Integer id;
    private Integer corpID;
    private Integer liveID;
    /**
     * Kept as free text rather than an enum, so an unexpected value is stored unchanged and must
     * be handled by whoever reads it.
     */
    private String type;
    // 状态，如 "close"、"finish"
    private String status;
    // 交易状态文字
    private String statusText;
    // 描述
    private String note;
    // 发布时间
    private String datetime;
    /**
     * Held apart from pics; nothing here keeps it in step with the first entry of pics.
     */
    private String firstPhoto;
    private String pics;
    private String videos;
    // 浏览次数
    private Integer hits;
    // 联系电话
    private String sms;
    // 保证金
    private String bail;
    // 运输方式
    private String transport;
    private String province;
    private String city;
    private String corpName;
    private String verifyType;
    // 是否正在直播
    private boolean liveNow;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public Integer getLiveID() {
        return liveID;
    }

    public void setLiveID(Integer liveID) {
        this.liveID = liveID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(String firstPhoto) {
        this.firstPhoto = firstPhoto;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public Integer getHits() {
        return hits;
    }

    public void setHits(Integer hits) {
        this.hits = hits;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getBail() {
        return bail;
    }

    public void setBail(String bail) {
        this.bail = bail;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public boolean isLiveNow() {
        return liveNow;
    }

    public void setLiveNow(boolean liveNow) {
        this.liveNow = liveNow;
    }
}
