/*
 * Holds the fields of a review submission: four ints, which read 0 when never set, and four
 * strings, which read null, each stored and returned as given.
 */
package com.dranevel.entity.spot;

/**
 * 提交评价参数。score 为星级，labels 为逗号分隔的标签，talkTime 为通话时长。
 */
public class PostEvaluatesRequest {

    private int noteID;
    private int corpID;
    /**
     * There is no range check, so any int can be stored as the star score.
     */
    private int score;
    /**
     * Nothing here fixes or converts the unit of the call length; it is stored as given.
     */
    private int talkTime;
    private String comment;
    private String labels;
    /**
     * Free text; nothing here limits source or type to known values.
     */
    private String source;
    private String type;

    public int getNoteID() {
        return noteID;
    }

    public void setNoteID(int noteID) {
        this.noteID = noteID;
    }

    public int getCorpID() {
        return corpID;
    }

    public void setCorpID(int corpID) {
        this.corpID = corpID;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(int talkTime) {
        this.talkTime = talkTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
