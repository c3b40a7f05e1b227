/*
 * Wraps an RSpotDetail returned for spot detail comments in a public field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.RSpotDetail;

//货源详情评论返回
public class EventSpotDetail {

    public RSpotDetail rSpotDetail;

    public EventSpotDetail(RSpotDetail rSpotDetail) {
        this.rSpotDetail = rSpotDetail;
    }
}
