package com.dranevel.entity.api.args;

import java.io.Serializable;

/**
 * 供求信息/商圈查询参数。Passed between screens as a Serializable extra ("BUNDLE_KEY_ARGS") and
 * carried as the parameters of ad and navigation links. Values left unset stay null and are left
 * out of the JSON sent to the server.
 */
public class AQuerySalesNote implements Serializable {

    private int page;
    // "buy" 或 "sell"
    private String type;
    private String content;
    // 搜索关键字
    private String key;
    private String province;
    private String city;
    private String productID;
    private String productName;
    // 供求类型
    private Integer classify;
    // 是否有保证金
    private String isBail;
    // 认证类型
    private String verifyType;
    // 发布时间范围
    private String day;
    // 经营模式
    private String businessMode;
    // 市场
    private String market;
    // 距离，如 "3公里"
    private String distance;
    // "经度,纬度"
    private String coordinate;
    private Double latitude;
    private Double longitude;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getProductID() {
        return productID;
    }

    /**
     * Callers pass the id as text (filter values) or as a number (navigation ids); it is kept as
     * text. Null clears it.
     */
    public void setProductID(Object productID) {
        this.productID = productID == null ? null : String.valueOf(productID);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getClassify() {
        return classify;
    }

    /**
     * Callers pass the type index as a number (list position) or as text (filter values such as
     * "3"). Null or blank text clears it; other text must be a whole number.
     */
    public void setClassify(Object classify) {
        if (classify == null || classify.toString().trim().length() == 0) {
            this.classify = null;
        } else if (classify instanceof Number) {
            this.classify = ((Number) classify).intValue();
        } else {
            this.classify = Integer.valueOf(classify.toString().trim());
        }
    }

    public String getIsBail() {
        return isBail;
    }

    /**
     * Callers pass a switch state (boolean) or a filter value (text); it is kept as text, so true
     * becomes "true". Null clears it.
     */
    public void setIsBail(Object isBail) {
        this.isBail = isBail == null ? null : String.valueOf(isBail);
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getBusinessMode() {
        return businessMode;
    }

    public void setBusinessMode(String businessMode) {
        this.businessMode = businessMode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
