/*
 * Keeps two static, mutable lists of customer models that any class in the app can read and
 * change.
 */
package com.fenvinor.techmainstay.extra;

import com.fenvinor.techmainstay.model.CustModel;

import java.util.ArrayList;

public class Global {
    public static ArrayList<CustModel> customer_list = new ArrayList<>();
    public static ArrayList<CustModel> selected_contacts_list = new ArrayList<>();
}
