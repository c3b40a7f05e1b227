/*
 * Wraps one EvaluatesListLabelsBean returned after posting an evaluation, stored unchanged in a
 * public field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.spot.EvaluatesListLabelsBean;

//发送评论后反回实体类
public class EventEvaluatesListLabels {

    public EvaluatesListLabelsBean evaluatesListLabelsBean;

    public EventEvaluatesListLabels(EvaluatesListLabelsBean evaluatesListLabelsBean) {
        this.evaluatesListLabelsBean = evaluatesListLabelsBean;
    }
}
