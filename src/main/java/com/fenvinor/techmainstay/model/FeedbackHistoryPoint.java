/*
 * Serializable record for one answer point inside a feedback history question: ids tying it to its
 * question and point, a name, a percentage and count kept as Strings, EmojiUrl and two int flags.
 * The six-argument constructor sets the ids, name and flags, leaving PointPercenatage, PointCount
 * and EmojiUrl null until their setters run. The no-arg one leaves everything null or 0.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;

public class FeedbackHistoryPoint implements Serializable {

    private String my_feedback_que_id;
    private String point_name;
    /**
     * Both are held as Strings, so any arithmetic needs parsing first.
     */
    private String PointPercenatage;
    private String PointCount;
    private String EmojiUrl;
    private String QueId;
    private String PointId;
    private int deletedFlag;
    private int syncPending;

    /**
     * Argument order differs from field order, and QueId and PointId are adjacent Strings, so
     * swapping them compiles silently.
     */
    public FeedbackHistoryPoint(String my_feedback_que_id, String point_name,   int deleted_flag, int sync_flag,String QueId,String PointId) {
        this.my_feedback_que_id = my_feedback_que_id;
        this.point_name = point_name;
        this.deletedFlag = deleted_flag;
        this.syncPending = sync_flag;
        this.QueId = QueId;
        this.PointId = PointId;
    }

    public FeedbackHistoryPoint() {
    }

    public String getEmojiUrl() {
        return EmojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        EmojiUrl = emojiUrl;
    }

    public String getPointCount() {
        return PointCount;
    }

    public void setPointCount(String pointCount) {
        PointCount = pointCount;
    }

    public String getPointId() {
        return PointId;
    }

    public void setPointId(String pointId) {
        PointId = pointId;
    }

    public String getQueId() {
        return QueId;
    }

    public void setQueId(String queId) {
        QueId = queId;
    }

    /**
     * Backed by deletedFlag despite its name; Sync_pending_flag likewise wraps syncPending.
     */
    public int getDeleted_flag() {
        return deletedFlag;
    }

    public void setDeleted_flag(int deleted_flag) {
        this.deletedFlag = deleted_flag;
    }

    public int getSync_pending_flag() {
        return syncPending;
    }

    public void setSync_pending_flag(int sync_pending) {
        this.syncPending = sync_pending;
    }

    public String getMy_feedback_que_id() {
        return my_feedback_que_id;
    }

    public void setMy_feedback_que_id(String my_feedback_que_id) {
        this.my_feedback_que_id = my_feedback_que_id;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getPointPercenatage() {
        return PointPercenatage;
    }

    public void setPointPercenatage(String pointPercenatage) {
        PointPercenatage = pointPercenatage;
    }
}
