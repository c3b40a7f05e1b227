/*
 * Carries one favorited sales note through plain accessors: the favorite's own ID, time and type,
 * the corp and sales note IDs, and the note's text, media, location and first photo. It is
 * Serializable, and since every field is a String, Integer or Boolean, all of them can be written
 * with Java object streams.
 */
package com.dranevel.entity.api.returned;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed stream ID changes whenever the set of fields
 * changes.
 */
public class SalesNoteFavorite implements Serializable{

    // 收藏id
    private Integer favoriteID;
    private Integer corpID;
    private Integer salesNoteID;
    // 收藏更新时间
    private String dateTime;
    // 收藏类型
    private String favoriteType;

    private String note;
    /**
     * pics and videos are single strings, not lists; splitting any separator inside them is left
     * to callers.
     */
    private String pics;
    private String videos;
    private String province;
    private String city;
    private String firstPhoto;
    /**
     * A boxed Boolean, so it has three states: true, false, or null when unset.
     */
    private Boolean isFavorite;

    public Integer getFavoriteID() {
        return favoriteID;
    }

    public void setFavoriteID(Integer favoriteID) {
        this.favoriteID = favoriteID;
    }

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public Integer getSalesNoteID() {
        return salesNoteID;
    }

    public void setSalesNoteID(Integer salesNoteID) {
        this.salesNoteID = salesNoteID;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(String favoriteType) {
        this.favoriteType = favoriteType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public String getFirstPhoto() {
        return firstPhoto;
    }

    public void setFirstPhoto(String firstPhoto) {
        this.firstPhoto = firstPhoto;
    }

    /**
     * Named getFavorite, so the bean property is favorite; a null result throws
     * NullPointerException if used directly as an if condition.
     */
    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }
}
