package com.fenvinor.techmainstay.common;

public class AppConstantThree {
    public static final String MYPREFERENCES3 = "homepreferences3";
    public static final String FIRST_TIME = "first_time";
}
