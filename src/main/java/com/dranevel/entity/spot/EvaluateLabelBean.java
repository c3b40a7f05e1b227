/*
 * Holds a score as an int, which reads 0 when never set, and its label text as one string that
 * callers must split.
 */
package com.dranevel.entity.spot;

/**
 * 评价标签：某一星级（score）可选的标签，label 为逗号分隔的标签文字。
 */
public class EvaluateLabelBean {

    private int score;
    private String label;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
