/*
 * Serializable customer record holding contact details, dates, int counters and flags, a checked
 * flag and a list of QueAnsModel entries. ImportContacts builds one with the no-arg constructor,
 * sets only name and mobile and serialises it with Gson, so the field names below double as JSON
 * keys. The eleven-argument constructor fills the core fields in one call.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CustModel implements Serializable {

    /**
     * Renaming CustMobile or CustName changes the keys Gson writes, and so what the import upload
     * sends.
     */
    private String CustMobile;
    private String CustName;
    private String CustDOB;
    private String CustAnniversary;
    private String CustRegDate;
    private int SendEmailFlag;
    private int CustFeedbackPoints;
    private int deletedFlag;
    private int syncPending;
    private int VisitedCount;
    private String CustEmail;
    private String overall_exp;
    private String order_id;
    /**
     * Package-private and exposed as isCheck/setCheck; Gson still writes it, so each imported
     * contact carries "checked":false.
     */
    boolean checked = false;
    /**
     * Starts as an empty list, so getQuelist does not return null unless setQuelist(null) is
     * called.
     */
    ArrayList<QueAnsModel> quelist = new ArrayList<>();
    private String given_to;
    private String remark;
    private String comment;

    /**
     * Leaves every String null and every int 0; quelist and checked keep their initial values.
     */
    public CustModel() {
    }

    /**
     * Arguments are positional: five Strings, five ints, then CustEmail, so swapping two
     * same-typed values compiles silently. overall_exp, order_id, given_to, remark and comment
     * stay null.
     */
    public CustModel(String CustMobile, String CustName, String CustDOB, String CustAnniversary,
                     String CustRegDate, int SendEmailFlag, int CustFeedbackPoints,int deletedFlag, int syncPending, int VisitedCount, String CustEmail) {

        this.CustMobile = CustMobile;
        this.CustName = CustName;
        this.CustDOB = CustDOB;
        this.CustAnniversary = CustAnniversary;
        this.CustRegDate = CustRegDate;
        this.SendEmailFlag = SendEmailFlag;
        this.CustFeedbackPoints = CustFeedbackPoints;
        this.deletedFlag = deletedFlag;
        this.syncPending = syncPending;
        this.VisitedCount = VisitedCount;
        this.CustEmail = CustEmail;
    }

    public String getOverall_exp() {
        return overall_exp;
    }

    public void setOverall_exp(String overall_exp) {
        this.overall_exp = overall_exp;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setCheck(boolean check) {
        this.checked = check;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object.
     */
    public ArrayList<QueAnsModel> getQuelist() {
        return quelist;
    }

    public void setQuelist(ArrayList<QueAnsModel> quelist) {
        this.quelist = quelist;
    }

    /**
     * VisitedCount is an int here, while FeedbackHistoryModel keeps visited_count as a String.
     */
    public int getVisitedCount() {
        return VisitedCount;
    }

    public void setVisitedCount(int visitedCount) {
        VisitedCount = visitedCount;
    }

    public String getCustEmail() {
        return CustEmail;
    }

    public void setCustEmail(String custEmail) {
        CustEmail = custEmail;
    }

    public String getCustMobile() {
        return CustMobile;
    }

    public void setCustMobile(String custMobile) {
        CustMobile = custMobile;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getCustDOB() {
        return CustDOB;
    }

    public void setCustDOB(String custDOB) {
        CustDOB = custDOB;
    }

    public String getCustAnniversary() {
        return CustAnniversary;
    }

    public void setCustAnniversary(String custAnniversary) {
        CustAnniversary = custAnniversary;
    }

    public String getCustRegDate() {
        return CustRegDate;
    }

    public void setCustRegDate(String custRegDate) {
        CustRegDate = custRegDate;
    }

    public int getSendEmailFlag() {
        return SendEmailFlag;
    }

    public void setSendEmailFlag(int sendEmailFlag) {
        SendEmailFlag = sendEmailFlag;
    }

    public int getCustFeedbackPoints() {
        return CustFeedbackPoints;
    }

    public void setCustFeedbackPoints(int custFeedbackPoints) {
        CustFeedbackPoints = custFeedbackPoints;
    }

    public int getDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(int deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    public int getSyncPending() {
        return syncPending;
    }

    public void setSyncPending(int syncPending) {
        this.syncPending = syncPending;
    }

    public String getGiven_to() {
        return given_to;
    }

    public void setGiven_to(String given_to) {
        this.given_to = given_to;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
