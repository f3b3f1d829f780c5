/*
 * Names the preference file and key where CheckMySubscription stores the plan status word.
 */
package com.fenvinor.techmainstay.common;

public class AppConstantTwo {

    public static final String MYPREFERENCES2 = "homepreferences2";
    public static final String PLAN_STATUS = "plan_status";
}
