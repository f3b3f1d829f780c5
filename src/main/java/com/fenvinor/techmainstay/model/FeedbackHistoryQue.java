/*
 * Serializable record for one question within a feedback history entry; it is the element type of
 * FeedbackHistoryModel's quelist. It carries ids, the question name and format id, a TotalResponse
 * String, two int flags and three point lists of different element types: String, AnsModel and
 * FeedbackHistoryPoint. Each element type is Serializable, so the whole nested structure can be
 * serialised.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackHistoryQue implements Serializable {

    private String my_order_id;
    private String feedback_history_que_id;
    private String feedback_que_id;
    private String feedback_que_name;
    private String que_format_id;
    /**
     * No constructor initialises these three lists, so each getter returns null until its setter
     * is called.
     */
    private ArrayList<String> pointlist;
    private ArrayList<AnsModel> pointlist1;
    private ArrayList<FeedbackHistoryPoint> pointlist2;
    private String TotalResponse;
    private String feedbackId;
    private int deletedFlag;
    private int syncPending;

    /**
     * The first two arguments are feedback_history_que_id then my_order_id, the reverse of field
     * order; six of the eight are Strings, so a swapped pair compiles silently.
     */
    public FeedbackHistoryQue(String feedback_history_que_id, String my_order_id, String feedback_que_id, String feedback_que_name, String que_format_id, int deleted_flag, int sync_flag,String feedbackId) {

        this.my_order_id = my_order_id;
        this.feedback_history_que_id = feedback_history_que_id;
        this.feedback_que_id = feedback_que_id;
        this.feedback_que_name = feedback_que_name;
        this.que_format_id = que_format_id;
        this.deletedFlag = deleted_flag;
        this.syncPending = sync_flag;
        this.feedbackId = feedbackId;
    }

    /**
     * Leaves every field null or 0, including all three point lists.
     */
    public FeedbackHistoryQue() {


    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * These accessor names differ from the fields deletedFlag and syncPending that they wrap.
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

    public String getMy_order_id() {
        return my_order_id;
    }

    public void setMy_order_id(String my_order_id) {
        this.my_order_id = my_order_id;
    }

    public String getFeedback_history_que_id() {
        return feedback_history_que_id;
    }

    public void setFeedback_history_que_id(String feedback_history_que_id) {
        this.feedback_history_que_id = feedback_history_que_id;
    }

    public String getFeedback_que_id() {
        return feedback_que_id;
    }

    public void setFeedback_que_id(String feedback_que_id) {
        this.feedback_que_id = feedback_que_id;
    }

    public String getFeedback_que_name() {
        return feedback_que_name;
    }

    public void setFeedback_que_name(String feedback_que_name) {
        this.feedback_que_name = feedback_que_name;
    }

    public String getQue_format_id() {
        return que_format_id;
    }

    public void setQue_format_id(String que_format_id) {
        this.que_format_id = que_format_id;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public ArrayList<String> getPointlist() {
        return pointlist;
    }

    public void setPointlist(ArrayList<String> pointlist) {
        this.pointlist = pointlist;
    }

    public ArrayList<AnsModel> getPointlist1() {
        return pointlist1;
    }

    public void setPointlist1(ArrayList<AnsModel> pointlist1) {
        this.pointlist1 = pointlist1;
    }

    public ArrayList<FeedbackHistoryPoint> getPointlist2() {
        return pointlist2;
    }

    public void setPointlist2(ArrayList<FeedbackHistoryPoint> pointlist2) {
        this.pointlist2 = pointlist2;
    }

    /**
     * TotalResponse is a String, so counts read from it need parsing.
     */
    public String getTotalResponse() {
        return TotalResponse;
    }

    public void setTotalResponse(String totalResponse) {
        TotalResponse = totalResponse;
    }
}
