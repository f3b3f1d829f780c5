/*
 * Serializable holder for emoji_id, emoji_url, an int OldNewFlag, PointName and id, each behind a
 * plain getter and setter. It must stay Serializable because FeedbackHistoryQue, itself
 * Serializable, keeps a list of these in pointlist1.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;

public class AnsModel implements Serializable {

    private String emoji_id;
    private String emoji_url;
    /**
     * An int, so it reads 0 until set.
     */
    private int OldNewFlag;
    private String PointName;
    private String id;

    public String getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(String emoji_id) {
        this.emoji_id = emoji_id;
    }

    public String getEmoji_url() {
        return emoji_url;
    }

    public void setEmoji_url(String emoji_url) {
        this.emoji_url = emoji_url;
    }

    public int getOldNewFlag() {
        return OldNewFlag;
    }

    public void setOldNewFlag(int oldNewFlag) {
        OldNewFlag = oldNewFlag;
    }

    public String getPointName() {
        return PointName;
    }

    public void setPointName(String pointName) {
        PointName = pointName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
