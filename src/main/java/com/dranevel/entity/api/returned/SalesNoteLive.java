/*
 * Describes one live stream as a bean of plain properties with two constructors: an empty one and
 * one that sets only the id, leaving every other field null until its setter runs. Getters and
 * setters store and return values as given. Every field is a String or a boxed type, so any of
 * them can be null.
 */
package com.dranevel.entity.api.returned;

import java.io.Serializable;

/**
 * 一场直播。status 为 "not"（未开始）、"live"（直播中）或 "close"（已结束）；liveNow 为真时本人可开始推流；
 * noteID 为关联的供求信息。Passed to the live screens as a Serializable extra.
 */
public class SalesNoteLive implements Serializable {

    /**
     * The ids and counts are boxed, so each reads null when never set, and unboxing one without a
     * check throws NullPointerException.
     */
    private Integer id;
    private Integer noteID;
    private Integer corpID;
    private String corpName;
    // 联系电话
    private String sms;
    private String verifyType;
    private String address;
    private String content;
    // 封面
    private String pic;
    private String videoUrl;
    // 直播时间
    private String liveTime;
    /**
     * Free text, so a status outside the three known values is kept unchanged and must be handled
     * by the reader.
     */
    private String status;
    /**
     * A boxed Boolean that is null when never set; unboxing it in a plain if would throw, so
     * callers should compare with Boolean.TRUE or check for null first.
     */
    private Boolean liveNow;
    // 数量（吨）
    private Integer quantity;
    // 浏览次数
    private Integer hits;
    // 报价人数
    private Integer linkCount;

    /**
     * Needed alongside the id constructor, because declaring that one removes the implicit
     * no-argument constructor.
     */
    public SalesNoteLive() {
    }

    /**
     * Only the id is set; the rest is filled in when the detail is loaded.
     */
    public SalesNoteLive(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNoteID() {
        return noteID;
    }

    public void setNoteID(Integer noteID) {
        this.noteID = noteID;
    }

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getLiveNow() {
        return liveNow;
    }

    public void setLiveNow(Boolean liveNow) {
        this.liveNow = liveNow;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getHits() {
        return hits;
    }

    public void setHits(Integer hits) {
        this.hits = hits;
    }

    public Integer getLinkCount() {
        return linkCount;
    }

    public void setLinkCount(Integer linkCount) {
        this.linkCount = linkCount;
    }
}
