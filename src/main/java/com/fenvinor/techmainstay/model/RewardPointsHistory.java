/*
 * Holds one points transaction record with a customer mobile, usage text, points at the time, used
 * points, a date, and deletion and sync flags. All of them are Strings, set without checks.
 */
package com.fenvinor.techmainstay.model;

public class RewardPointsHistory {
    private String TransactionId;
    private String CustMobile;
    private String UsedFor;
    private String PointsAtTime;
    private String UsedPoints;
    /**
     * This field named Date is a String and has no link to java.util.Date, which this file does
     * not import.
     */
    private String Date;
    private String deletedFlag;
    private String syncPending;
    private String syncUpdate;

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getCustMobile() {
        return CustMobile;
    }

    public void setCustMobile(String custMobile) {
        CustMobile = custMobile;
    }

    public String getUsedFor() {
        return UsedFor;
    }

    public void setUsedFor(String usedFor) {
        UsedFor = usedFor;
    }

    public String getPointsAtTime() {
        return PointsAtTime;
    }

    public void setPointsAtTime(String pointsAtTime) {
        PointsAtTime = pointsAtTime;
    }

    public String getUsedPoints() {
        return UsedPoints;
    }

    /**
     * Points are stored as text. Subtracting "20" from "120" needs Integer.parseInt or similar on
     * both values, and a null or non-numeric value makes that call throw NumberFormatException.
     */
    public void setUsedPoints(String usedPoints) {
        UsedPoints = usedPoints;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDeletedFlag() {
        return deletedFlag;
    }

    public void setDeletedFlag(String deletedFlag) {
        this.deletedFlag = deletedFlag;
    }

    public String getSyncPending() {
        return syncPending;
    }

    public void setSyncPending(String syncPending) {
        this.syncPending = syncPending;
    }

    public String getSyncUpdate() {
        return syncUpdate;
    }

    public void setSyncUpdate(String syncUpdate) {
        this.syncUpdate = syncUpdate;
    }
}
