package com.fenvinor.techmainstay.common;

public class AppConstantOne {

    public static final String MYPREFERENCES1 = "homepreferences1";
    public static final String USER_MOBILE1 = "user_mobile1";
}
