/*
 * Holds the shop-home payload as seven lists, each with a getter and setter that store and return
 * the list reference unchanged. Four lists share the TopAD element type and two share
 * RecommendCorp, so only the field used tells their contents apart.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.db.AreaMarket;
import com.dranevel.entity.db.RecommendCorp;
import com.dranevel.entity.db.TopAD;

import java.util.List;

public class ShopHomeData {

    private List<TopAD> shopIndexTopAD;
    /**
     * Same TopAD type as the ad list above; the hot-market name does not change the element type.
     */
    private List<TopAD> shopIndexHotMarket;
    /**
     * Separate from shopIndexHotMarket; setting one never touches the other.
     */
    private List<TopAD> shopIndexHotMarketNew;
    private List<RecommendCorp> shopIndexRecommendCorp;
    /**
     * Same RecommendCorp type as the recommended list; this class sorts nothing, so entries keep
     * the order they are given in.
     */
    private List<RecommendCorp> shopIndexDistanceCorp;
    private List<AreaMarket> shopIndexAreaMarket;
    /**
     * Navigation entries are also TopAD objects.
     */
    private List<TopAD> shopIndexNavigation;

    public List<TopAD> getShopIndexHotMarketNew() {
        return shopIndexHotMarketNew;
    }

    public void setShopIndexHotMarketNew(List<TopAD> shopIndexHotMarketNew) {
        this.shopIndexHotMarketNew = shopIndexHotMarketNew;
    }

    public List<RecommendCorp> getShopIndexDistanceCorp() {
        return shopIndexDistanceCorp;
    }

    public void setShopIndexDistanceCorp(List<RecommendCorp> shopIndexDistanceCorp) {
        this.shopIndexDistanceCorp = shopIndexDistanceCorp;
    }

    public List<TopAD> getShopIndexTopAD() {
        return shopIndexTopAD;
    }

    public void setShopIndexTopAD(List<TopAD> shopIndexTopAD) {
        this.shopIndexTopAD = shopIndexTopAD;
    }

    public List<TopAD> getShopIndexHotMarket() {
        return shopIndexHotMarket;
    }

    public void setShopIndexHotMarket(List<TopAD> shopIndexHotMarket) {
        this.shopIndexHotMarket = shopIndexHotMarket;
    }

    public List<AreaMarket> getShopIndexAreaMarket() {
        return shopIndexAreaMarket;
    }

    public void setShopIndexAreaMarket(List<AreaMarket> shopIndexAreaMarket) {
        this.shopIndexAreaMarket = shopIndexAreaMarket;
    }

    public List<RecommendCorp> getShopIndexRecommendCorp() {
        return shopIndexRecommendCorp;
    }

    public void setShopIndexRecommendCorp(List<RecommendCorp> shopIndexRecommendCorp) {
        this.shopIndexRecommendCorp = shopIndexRecommendCorp;
    }

    public List<TopAD> getShopIndexNavigation() {
        return shopIndexNavigation;
    }

    /**
     * Stores the given reference, so later changes to that list show through
     * getShopIndexNavigation.
     */
    public void setShopIndexNavigation(List<TopAD> shopIndexNavigation) {
        this.shopIndexNavigation = shopIndexNavigation;
    }
}
