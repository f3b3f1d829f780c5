/*
 * Plain data holder for one industry entry, keeping an id, a name, a description and an image
 * reference as strings. The id, name and image have getters and setters, and the description has
 * only a setter.
 */
package com.fenvinor.techmainstay.model;

public class IndustryModel {

    private String industry_id;
    private String industry_name;
    private String discription;
    private String industryImg;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getIndustryImg() {
        return industryImg;
    }

    public void setIndustryImg(String industryImg) {
        this.industryImg = industryImg;
    }
}
