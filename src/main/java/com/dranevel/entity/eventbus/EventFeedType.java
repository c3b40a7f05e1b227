/*
 * Wraps the FeedType list obtained by the asynchronous feed request, stored as given in a public
 * field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.spot.FeedType;

import java.util.List;

//调用feed的异步请求，获取pageSize后处理Fragment
public class EventFeedType {

    public List<FeedType> feedTypes;

    public EventFeedType(List<FeedType> feedTypes) {
        this.feedTypes = feedTypes;
    }
}
