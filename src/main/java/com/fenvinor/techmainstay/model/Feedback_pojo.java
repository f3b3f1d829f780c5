/*
 * Carries one customer's feedback as plain String fields, filled by one of three constructors or
 * by setters. The seven-argument constructor fills the comment, mobile, experience, date, time,
 * recipient and remark, but leaves customerName null. The three-argument one sets only the name
 * and the comment.
 */
package com.fenvinor.techmainstay.model;

import java.util.Date;

/**
 * Fields have package access, so classes in the same package can read and write them without the
 * getters and setters.
 */
public class Feedback_pojo {
    String customerName;
    String customerComment;

    public Feedback_pojo(String customerName, String customerComment, Date date) {
        this.customerName = customerName;
        this.customerComment = customerComment;
    }

    public Feedback_pojo() {
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    /**
     * Java lets methods above a field's declaration use it, so its position after the accessors
     * has no effect.
     */
    String customerMobile;
    String overallExp;
    String feedbackDate;
    String feedbackTime;
    String givenToWhom;
    String managerRemark;

    public Feedback_pojo(String comment, String customer_mobile, String overall_experience, String feedback_date, String feedback_time, String given_to_whom, String remark) {
       this.customerComment=comment;
       this.customerMobile=customer_mobile;
       this.overallExp=overall_experience;
       this.feedbackDate=feedback_date;
       this.feedbackTime=feedback_time;
       this.givenToWhom=given_to_whom;
       this.managerRemark=remark;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerComment() {
        return customerComment;
    }

    public void setCustomerComment(String customerComment) {
        this.customerComment = customerComment;
    }

    public String getOverallExp() {
        return overallExp;
    }

    public void setOverallExp(String overallExp) {
        this.overallExp = overallExp;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    /**
     * The accessor pair is spelled getGivenTOWhom and setGivenTOWhom. From these names, JavaBeans
     * introspection derives a property called givenTOWhom, not givenToWhom.
     */
    public String getGivenTOWhom() {
        return givenToWhom;
    }

    public void setGivenTOWhom(String givenTOWhom) {
        this.givenToWhom = givenTOWhom;
    }

    public String getManagerRemark() {
        return managerRemark;
    }

    public void setManagerRemark(String managerRemark) {
        this.managerRemark = managerRemark;
    }

}
