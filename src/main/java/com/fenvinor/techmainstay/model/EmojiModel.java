/*
 * Plain holder for an emoji entry with five String fields and two ints, e_ref_id and OldNewFlag,
 * all behind getters and setters. It is not Serializable, unlike AnsModel, which also carries an
 * emoji id and an OldNewFlag.
 */
package com.fenvinor.techmainstay.model;

public class EmojiModel {

    private String e_edit_name;
    private String e_id;
    private String e_link;
    private String e_name;
    private String point_id;
    /**
     * An int while e_id and point_id are Strings; both int fields read 0 until set.
     */
    private int e_ref_id;
    private int OldNewFlag;

    public String getPoint_id() {
        return point_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public int getOldNewFlag() {
        return OldNewFlag;
    }

    public void setOldNewFlag(int oldNewFlag) {
        OldNewFlag = oldNewFlag;
    }

    public String getE_edit_name() {
        return e_edit_name;
    }

    public void setE_edit_name(String e_edit_name) {
        this.e_edit_name = e_edit_name;
    }

    public String getE_id() {
        return e_id;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }

    public String getE_link() {
        return e_link;
    }

    public void setE_link(String e_link) {
        this.e_link = e_link;
    }

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public int getE_ref_id() {
        return e_ref_id;
    }

    public void setE_ref_id(int e_ref_id) {
        this.e_ref_id = e_ref_id;
    }
}
