/*
 * Holds one feedback form and the response recorded against it as a mutable bean. Every field is a
 * String except quelist, which is the list of QueAnsModel questions. Each field is read and
 * written only through its own getter and setter, with no validation or conversion, so dates,
 * times, ids and flags keep whatever text the caller stored. Because it implements Serializable,
 * writing an instance also writes its whole question list, and every object reachable through
 * quelist must be serializable for that to succeed.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value and stops earlier serialized instances from being read back.
 */
public class FeedbackTitleModel implements Serializable {
    private String FeedbackId;
    private String FeedbackTitleName;
    private String CreatedDate;
    private String Remark;
    private String GivenToWhom;
    private String overall_experience;
    private String feedback_date;
    private String feedback_time;
    private String comment;
    private String order_id;
    private String customer_mobile;
    private String OwnerMobile;
    private String IndustryId;
    private String cust_name;
    private String flag;
    /**
     * check_flag is the only field with a default: a new instance reports "0" until setCheck_flag
     * is called, while every other field starts as null.
     */
    private String check_flag="0";
    private String fb_link;
    private String url_flag;
    /**
     * Stays null until setQuelist runs, so callers must check for null before iterating.
     */
    private ArrayList<QueAnsModel> quelist;

    public String getCheck_flag() {
        return check_flag;
    }

    public void setCheck_flag(String check_flag) {
        this.check_flag = check_flag;
    }

    public String getUrl_flag() {
        return url_flag;
    }

    public void setUrl_flag(String url_flag) {
        this.url_flag = url_flag;
    }

    public String getFb_link() {
        return fb_link;
    }

    public void setFb_link(String fb_link) {
        this.fb_link = fb_link;
    }

    public ArrayList<QueAnsModel> getQuelist() {
        return quelist;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list, or to the one
     * getQuelist returns, show up in this model.
     */
    public void setQuelist(ArrayList<QueAnsModel> quelist) {
        this.quelist = quelist;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFeedbackId() {
        return FeedbackId;
    }

    /**
     * The field starts with a capital letter and the parameter does not, so the unqualified
     * assignment reaches the field. Renaming the parameter to FeedbackId would make the line
     * assign the parameter to itself.
     */
    public void setFeedbackId(String feedbackId) {
        FeedbackId = feedbackId;
    }

    public String getFeedbackTitleName() {
        return FeedbackTitleName;
    }

    public void setFeedbackTitleName(String feedbackTitleName) {
        FeedbackTitleName = feedbackTitleName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getGivenToWhom() {
        return GivenToWhom;
    }

    public void setGivenToWhom(String givenToWhom) {
        GivenToWhom = givenToWhom;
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

    public String getOwnerMobile() {
        return OwnerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        OwnerMobile = ownerMobile;
    }

    public String getIndustryId() {
        return IndustryId;
    }

    public void setIndustryId(String industryId) {
        IndustryId = industryId;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }
}
