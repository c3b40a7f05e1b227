/*
 * Holds the choices for filtering the market list: a tree of areas and three flat lists of names,
 * each stored and returned by its setter and getter as given, with no checks or copying.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.spot.NavInfo;

import java.util.List;

/**
 * 发现商圈的筛选项：地区（可含下级地区）以及市场、经营模式、距离的名称列表。
 */
public class MarketSelectData {

    /**
     * Each area can hold child areas through NavInfo, so this list is a tree while the other three
     * are flat.
     */
    private List<NavInfo> area;
    private List<String> market;
    private List<String> businessMode;
    private List<String> distance;

    public List<NavInfo> getArea() {
        return area;
    }

    public void setArea(List<NavInfo> area) {
        this.area = area;
    }

    public List<String> getMarket() {
        return market;
    }

    public void setMarket(List<String> market) {
        this.market = market;
    }

    public List<String> getBusinessMode() {
        return businessMode;
    }

    public void setBusinessMode(List<String> businessMode) {
        this.businessMode = businessMode;
    }

    public List<String> getDistance() {
        return distance;
    }

    public void setDistance(List<String> distance) {
        this.distance = distance;
    }
}
