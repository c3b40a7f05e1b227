/*
 * Wraps the EvaluateLabelBean list fetched for evaluation labels; the list is stored as given, so
 * sender and receiver share it.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.spot.EvaluateLabelBean;

import java.util.List;

//获取评价标签返回数据
public class EventEvaluateLabelBean {

    public List<EvaluateLabelBean> evaluateLabelBeanList;

    public EventEvaluateLabelBean(List<EvaluateLabelBean> evaluateLabelBeanList) {
        this.evaluateLabelBeanList = evaluateLabelBeanList;
    }
}
