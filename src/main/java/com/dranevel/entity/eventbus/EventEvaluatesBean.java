/*
 * Wraps a list of EvaluatesBean items stored by reference, so changes made by either side are
 * shared.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.spot.EvaluatesBean;

import java.util.List;

//获取评价信息返回数据
public class EventEvaluatesBean {

    public List<EvaluatesBean> evaluatesBeanList;

    public EventEvaluatesBean(List<EvaluatesBean> evaluatesBeanList) {
        this.evaluatesBeanList = evaluatesBeanList;
    }
}
