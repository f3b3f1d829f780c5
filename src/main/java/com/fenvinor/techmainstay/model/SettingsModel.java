/*
 * Holds six String settings: logo and background image values, the active feedback id, two
 * send-email flags and a brand-image on/off flag. Each is null until set.
 */
package com.fenvinor.techmainstay.model;

public class SettingsModel {
    private String BsnsLogo;
    private String BckImage;
    private String CurrentActiveFdbkId;
    private String CIsSendEmail;
    private String OIsSendEmail;
    private String BrandImageOnOffFlag;

    public String getBrandImageOnOffFlag() {
        return BrandImageOnOffFlag;
    }

    public void setBrandImageOnOffFlag(String brandImageOnOffFlag) {
        BrandImageOnOffFlag = brandImageOnOffFlag;
    }

    public String getOIsSendEmail() {
        return OIsSendEmail;
    }

    /**
     * Here the parameter has the same name as the field, so "this." is required. Without it, the
     * assignment would leave the field unchanged.
     */
    public void setOIsSendEmail(String OIsSendEmail) {
        this.OIsSendEmail = OIsSendEmail;
    }

    public String getCIsSendEmail() {
        return CIsSendEmail;
    }

    public void setCIsSendEmail(String CIsSendEmail) {
        this.CIsSendEmail = CIsSendEmail;
    }

    public String getCurrentActiveFdbkId() {
        return CurrentActiveFdbkId;
    }

    public void setCurrentActiveFdbkId(String currentActiveFdbkId) {
        CurrentActiveFdbkId = currentActiveFdbkId;
    }

    public String getBckImage() {
        return BckImage;
    }

    public void setBckImage(String bckImage) {
        BckImage = bckImage;
    }

    public String getBsnsLogo() {
        return BsnsLogo;
    }

    public void setBsnsLogo(String bsnsLogo) {
        BsnsLogo = bsnsLogo;
    }

}
