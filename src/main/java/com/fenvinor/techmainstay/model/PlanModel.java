/*
 * Holds a plan's name, validity, amount, description and expiry alongside payment transaction,
 * order, payment status and activation fields. Each is a String that starts null and is set
 * without validation, so callers that need a number or a date must parse it and handle null or
 * malformed text themselves.
 */
package com.fenvinor.techmainstay.model;

/**
 * Unlike FeedbackTitleModel and OfferModel, this class does not implement Serializable, so Java
 * object serialization rejects it as it stands.
 */
public class PlanModel {
    private String plan_id;
    private String plan_name;
    private String plan_validity;
    private String plan_amount;
    private String plan_description;
    private String plan_exp_date;
    private String payment_trans_id;
    private String order_id;
    private String payment_status;
    private String activation_flag;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPayment_trans_id() {
        return payment_trans_id;
    }

    public void setPayment_trans_id(String payment_trans_id) {
        this.payment_trans_id = payment_trans_id;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getActivation_flag() {
        return activation_flag;
    }

    public void setActivation_flag(String activation_flag) {
        this.activation_flag = activation_flag;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_validity() {
        return plan_validity;
    }

    public void setPlan_validity(String plan_validity) {
        this.plan_validity = plan_validity;
    }

    public String getPlan_amount() {
        return plan_amount;
    }

    /**
     * plan_amount is text, so joining two amounts with + concatenates them: "99" + "1" gives
     * "991". Parse both before summing.
     */
    public void setPlan_amount(String plan_amount) {
        this.plan_amount = plan_amount;
    }

    public String getPlan_description() {
        return plan_description;
    }

    public void setPlan_description(String plan_description) {
        this.plan_description = plan_description;
    }

    public String getPlan_exp_date() {
        return plan_exp_date;
    }

    public void setPlan_exp_date(String plan_exp_date) {
        this.plan_exp_date = plan_exp_date;
    }
}
