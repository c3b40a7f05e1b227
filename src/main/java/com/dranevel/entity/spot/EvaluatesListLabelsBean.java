/*
 * Summarises a posting's reviews as an average score string and a list of label counts. The counts
 * use a nested EvaluateBean, which shares its name with the review entry in EvaluatesResultBean
 * but holds different fields.
 */
package com.dranevel.entity.spot;

import java.util.List;

/**
 * 供求信息的评价汇总：平均分（数字文本）和评价标签。
 */
public class EvaluatesListLabelsBean {

    /**
     * Stored as text, so any arithmetic on the average needs parsing first.
     */
    private String score;
    private List<EvaluateBean> evaluate;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(List<EvaluateBean> evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * 一个评价标签：名称、类型和该标签下的评价条数。
     */
    public static class EvaluateBean {

        private String name;
        private String type;
        /**
         * An int, so it reads 0 when never set.
         */
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
