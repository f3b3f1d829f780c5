/*
 * Holds one chart point: an option name, a percentage kept as a boxed Float that is null until
 * set, and a point count kept as a String.
 */
package com.fenvinor.techmainstay.model;

public class GraphModel {
    private String opt_name;
    private Float opt_percenatage;
    private String pointCount;

    public String getPointCount() {
        return pointCount;
    }

    public void setPointCount(String pointCount) {
        this.pointCount = pointCount;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    public Float getOpt_percenatage() {
        return opt_percenatage;
    }

    public void setOpt_percenatage(Float opt_percenatage) {
        this.opt_percenatage = opt_percenatage;
    }

}
