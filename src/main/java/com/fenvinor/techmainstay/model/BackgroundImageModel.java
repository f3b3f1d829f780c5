/*
 * Plain holder pairing industry_image with industry_title through getters and setters; unlike
 * CustModel and the feedback history models it is not Serializable.
 */
package com.fenvinor.techmainstay.model;

public class BackgroundImageModel {

    private String industry_image;
    private String industry_title;

    public String getIndustry_image() {
        return industry_image;
    }

    public void setIndustry_image(String industry_image) {
        this.industry_image = industry_image;
    }

    public String getIndustry_title() {
        return industry_title;
    }

    public void setIndustry_title(String industry_title) {
        this.industry_title = industry_title;
    }
}
