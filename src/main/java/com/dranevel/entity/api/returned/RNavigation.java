/*
 * Carries product and area navigation lists, both of NavInfo, plus an Inbox ad list and one Fliter
 * object, through plain accessors.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.db.Fliter;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.spot.NavInfo;

import java.util.List;

public class RNavigation {

    private List<NavInfo> product;
    private List<NavInfo> area;
    private List<Inbox> ad;
    /**
     * The field is filter and its type is Fliter; the accessors are getFilter and setFilter.
     */
    private Fliter filter;

    public List<Inbox> getAd() {
        return ad;
    }

    public void setAd(List<Inbox> ad) {
        this.ad = ad;
    }

    public Fliter getFilter() {
        return filter;
    }

    public void setFilter(Fliter filter) {
        this.filter = filter;
    }

    /**
     * product and area share NavInfo, so only the field chosen tells them apart.
     */
    public List<NavInfo> getProduct() {
        return product;
    }

    public void setProduct(List<NavInfo> product) {
        this.product = product;
    }

    public List<NavInfo> getArea() {
        return area;
    }

    public void setArea(List<NavInfo> area) {
        this.area = area;
    }
}
