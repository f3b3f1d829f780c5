/*
 * Serializable record of one past feedback entry: order, customer, feedback, owner and industry
 * identifiers, experience, date, time and comment strings, an offer, given-to and remark values,
 * and a nested list of FeedbackHistoryQue questions. The two int flags deletedFlag and syncPending
 * are read and written through accessors named Deleted_flag and Sync_pending_flag. Of the two
 * constructors, only the no-arg one creates quelist.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackHistoryModel implements Serializable{

    private String order_id;
    private String customer_mobile;
    private String overall_experience;
    private String feedback_date;
    private String feedback_time;
    private String comment;
    private String feedback_id;
    private String feedback_name;
    private String IndustryId;
    private String OwnerMobile;
    /**
     * A String here, unlike the int VisitedCount in CustModel, so it needs parsing before
     * arithmetic.
     */
    private String visited_count;
    private String dob;
    /**
     * Java serialization of this object walks this list, which works because FeedbackHistoryQue is
     * Serializable too.
     */
    private ArrayList<FeedbackHistoryQue> quelist;
    private String custName;
    private int deletedFlag;
    private int syncPending;

    /**
     * Java serialization of this object throws NotSerializableException if an OfferModel is set
     * here and that class is not Serializable.
     */
    private OfferModel offerModel;
    private String GivenToWhom;
    private String Remark;

    public String getGivenToWhom() {
        return GivenToWhom;
    }

    public void setGivenToWhom(String givenToWhom) {
        GivenToWhom = givenToWhom;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public OfferModel getOfferModel() {
        return offerModel;
    }

    public void setOfferModel(OfferModel offerModel) {
        this.offerModel = offerModel;
    }

    /**
     * Creates an empty quelist so it can be added to straight away; all other fields stay null or
     * 0.
     */
    public FeedbackHistoryModel() {
        quelist = new ArrayList<>();
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * Reads deletedFlag; the accessor name does not match the field, as with Sync_pending_flag
     * below.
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

    /**
     * Sets nine fields; quelist stays null here, so getQuelist returns null until setQuelist is
     * called, and the remaining Strings and offerModel also stay null.
     */
    public FeedbackHistoryModel(String order_id, String customer_mobile, String overall_experience, String feedback_date, String feedback_time, String comment, String feedback_id, int deleted_flag, int sync_flag) {

        this.order_id = order_id;
        this.customer_mobile = customer_mobile;
        this.overall_experience = overall_experience;
        this.feedback_date = feedback_date;
        this.feedback_time = feedback_time;
        this.comment = comment;
        this.feedback_id = feedback_id;
        this.deletedFlag = deleted_flag;
        this.syncPending = sync_flag;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public String getOverall_experience() {
        return overall_experience;
    }

    public void setOverall_experience(String overall_experience) {
        this.overall_experience = overall_experience;
    }

    public String getFeedback_date() {
        return feedback_date;
    }

    public void setFeedback_date(String feedback_date) {
        this.feedback_date = feedback_date;
    }

    public String getFeedback_time() {
        return feedback_time;
    }

    public void setFeedback_time(String feedback_time) {
        this.feedback_time = feedback_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(String feedback_id) {
        this.feedback_id = feedback_id;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<FeedbackHistoryQue> getQuelist() {
        return quelist;
    }

    public void setQuelist(ArrayList<FeedbackHistoryQue> quelist) {
        this.quelist = quelist;
    }

    public String getFeedback_name() {
        return feedback_name;
    }

    public void setFeedback_name(String feedback_name) {
        this.feedback_name = feedback_name;
    }

    public String getIndustryId() {
        return IndustryId;
    }

    public void setIndustryId(String industryId) {
        IndustryId = industryId;
    }

    public String getOwnerMobile() {
        return OwnerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        OwnerMobile = ownerMobile;
    }

    public String getVisited_count() {
        return visited_count;
    }

    public void setVisited_count(String visited_count) {
        this.visited_count = visited_count;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
