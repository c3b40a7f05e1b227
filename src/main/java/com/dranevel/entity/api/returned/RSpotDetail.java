/*
 * Holds the detail of one SalesNote together with its score, an evaluation count, two flags and
 * three QuoteInfo lists, and is Serializable so it can be written with Java object streams.
 * Writing succeeds only if every non-null object it holds, including the SalesNote and QuoteInfo
 * entries, is itself serializable.
 */
package com.dranevel.entity.api.returned;

import com.dranevel.entity.spot.QuoteInfo;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the stream ID is computed from the class shape, so adding or
 * removing fields changes it and older serialized data no longer reads back.
 */
public class RSpotDetail implements Serializable{

    private int evaluateCount;
    private boolean isFavorite;
    private List<QuoteInfo> links;
    private SalesNote salesNote;
    private String score;
    private List<QuoteInfo> applicants;
    private List<QuoteInfo> smsHits;

    private boolean isApplicant;

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public List<QuoteInfo> getSmsHits() {
        return smsHits;
    }

    public void setSmsHits(List<QuoteInfo> smsHits) {
        this.smsHits = smsHits;
    }

    public List<QuoteInfo> getApplicants() {
        return applicants;
    }

    public void setApplicants(List<QuoteInfo> applicants) {
        this.applicants = applicants;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isApplicant() {
        return isApplicant;
    }

    public void setApplicant(boolean applicant) {
        isApplicant = applicant;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public List<QuoteInfo> getLinks() {
        return links;
    }

    public void setLinks(List<QuoteInfo> links) {
        this.links = links;
    }

    public SalesNote getSalesNote() {
        return salesNote;
    }

    public void setSalesNote(SalesNote salesNote) {
        this.salesNote = salesNote;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Prints isFavorite, links, salesNote, score in single quotes, applicants and smsHits;
     * evaluateCount and isApplicant do not appear.
     */
    @Override
    public String toString() {
        return "RSpotDetail{" +
                "isFavorite=" + isFavorite +
                ", links=" + links +
                ", salesNote=" + salesNote +
                ", score='" + score + '\'' +
                ", applicants=" + applicants +
                ", smsHits=" + smsHits +
                '}';
    }
}
