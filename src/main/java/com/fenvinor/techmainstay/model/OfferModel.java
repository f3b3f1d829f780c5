/*
 * Holds an offer's code, discount settings, ranges, limits and titles alongside coupon, customer,
 * order and date fields, all as Strings with no parsing or checks. Numbers and dates stay text, so
 * any comparison or arithmetic on them happens in the caller after conversion. Null or non-numeric
 * values pass through unchanged. Since every field is a String and the class is Serializable, an
 * instance can be written out whole.
 */
package com.fenvinor.techmainstay.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the value Java computes and
 * breaks reading of instances serialized before the change.
 */
public class OfferModel implements Serializable {
    private String id;
    private String OfferCode;
    private String OwnerMobile;
    private String DiscountType;
    private String DiscountTypeFlag;
    /**
     * FromRange and ToRange are text, and compared as strings "100" sorts before "20". Convert
     * both bounds to numbers before any range check.
     */
    private String FromRange;
    private String ToRange;
    /**
     * DiscountNumber is stored exactly as given. Nothing in this class ties it to DiscountType or
     * DiscountTypeFlag, which are independent Strings.
     */
    private String DiscountNumber;
    private String FreeItem;
    private String IsActivate;
    private String HeaderTitle;
    private String FooterTitle;
    private String DiscountForWhat;
    private String Validity;
    private String AmountLimit;
    private String OfferName;
    /**
     * ExpirationDate, OfferDate, Time and CreatedDate are free text with no enforced format. Two
     * dates compare correctly as strings only if both use the same fixed-width, year-first layout.
     */
    private String ExpirationDate;
    private String CoupanCode;
    private String CoupanCodeStatus;
    private String CustMobile;
    private String OrderId;
    private String OfferDate;
    private String Time;
    private String CreatedDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfferCode() {
        return OfferCode;
    }

    /**
     * The capitalized field name differs from the lowercase parameter, which lets this setter and
     * the others like it assign without "this.". A parameter renamed to match the field would
     * assign to itself.
     */
    public void setOfferCode(String offerCode) {
        OfferCode = offerCode;
    }

    public String getOwnerMobile() {
        return OwnerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        OwnerMobile = ownerMobile;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    public String getDiscountTypeFlag() {
        return DiscountTypeFlag;
    }

    public void setDiscountTypeFlag(String discountTypeFlag) {
        DiscountTypeFlag = discountTypeFlag;
    }

    public String getFromRange() {
        return FromRange;
    }

    public void setFromRange(String fromRange) {
        FromRange = fromRange;
    }

    public String getToRange() {
        return ToRange;
    }

    public void setToRange(String toRange) {
        ToRange = toRange;
    }

    public String getDiscountNumber() {
        return DiscountNumber;
    }

    public void setDiscountNumber(String discountNumber) {
        DiscountNumber = discountNumber;
    }

    public String getFreeItem() {
        return FreeItem;
    }

    public void setFreeItem(String freeItem) {
        FreeItem = freeItem;
    }

    public String getIsActivate() {
        return IsActivate;
    }

    public void setIsActivate(String isActivate) {
        IsActivate = isActivate;
    }

    public String getHeaderTitle() {
        return HeaderTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        HeaderTitle = headerTitle;
    }

    public String getFooterTitle() {
        return FooterTitle;
    }

    public void setFooterTitle(String footerTitle) {
        FooterTitle = footerTitle;
    }

    public String getDiscountForWhat() {
        return DiscountForWhat;
    }

    public void setDiscountForWhat(String discountForWhat) {
        DiscountForWhat = discountForWhat;
    }

    public String getValidity() {
        return Validity;
    }

    public void setValidity(String validity) {
        Validity = validity;
    }

    public String getAmountLimit() {
        return AmountLimit;
    }

    public void setAmountLimit(String amountLimit) {
        AmountLimit = amountLimit;
    }

    public String getOfferName() {
        return OfferName;
    }

    public void setOfferName(String offerName) {
        OfferName = offerName;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public String getCoupanCode() {
        return CoupanCode;
    }

    public void setCoupanCode(String coupanCode) {
        CoupanCode = coupanCode;
    }

    public String getCoupanCodeStatus() {
        return CoupanCodeStatus;
    }

    public void setCoupanCodeStatus(String coupanCodeStatus) {
        CoupanCodeStatus = coupanCodeStatus;
    }

    public String getCustMobile() {
        return CustMobile;
    }

    public void setCustMobile(String custMobile) {
        CustMobile = custMobile;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOfferDate() {
        return OfferDate;
    }

    public void setOfferDate(String offerDate) {
        OfferDate = offerDate;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * Like every setter here, it stores the value without validation, so null and empty strings
     * are accepted.
     */
    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
