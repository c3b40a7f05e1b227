/*
 * Describes a recommended or nearby merchant as an Integer id and four strings, each stored and
 * returned as given.
 */
package com.dranevel.entity.db;

/**
 * 商圈首页推荐或附近的商家。distance 为距离（公里），可为空。
 */
public class RecommendCorp {

    /**
     * Boxed, so it reads null when never set.
     */
    private Integer id;
    private String corpName;
    private String photo;
    // 主营介绍
    private String sale;
    /**
     * Kept as text, so the caller must allow for null and parse the value before comparing or
     * sorting by distance.
     */
    private String distance;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
