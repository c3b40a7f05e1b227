/*
 * Has the same shape as EventEvaluatesBean but is a distinct type, so load-more results can be
 * told apart from it by class alone.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.spot.EvaluatesBean;

import java.util.List;

//加载更多评论回调
public class EventEvaluatesLoadBean {

    public List<EvaluatesBean> evaluatesBeanList;

    public EventEvaluatesLoadBean(List<EvaluatesBean> evaluatesBeanList) {
        this.evaluatesBeanList = evaluatesBeanList;
    }
}
