/*
 * Central names for the app's shared-preference storage: three file names and the keys stored in
 * them, used instead of literal strings so writers and readers agree.
 */
package com.fenvinor.techmainstay.common;

public class AppConstant {

    /**
     * The main preference file; GetQueAnswer, SendEmailCustomerOwner and StoreData open it, and
     * StoreData clears all of it on logout.
     */
    public static final String MYPREFERENCES = "homepreferences";
    public static final String CUSTOMER_SEND_EMAIL = "customer_send_email";
    public static final String OWNER_SEND_EMAIL = "owner_send_email";
    public static final String WHOLE_BACKGROUND_IMAGE = "whole_background_image";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_DOB = "user_dob";
    public static final String USER_NAME = "user_name";
    public static final String INDUSTRY_NAME = "industry_name";
    public static final String INDUSTRY_ID = "industry_id";
    /**
     * Holds a Gson JSON string of the cached feedback form, or the literal text "null" when the
     * form has no questions.
     */
    public static final String QUE_ANS_LIST = "que_ans_list";
    public static final String USER_MOBILE = "user_mobile";
    public static final String BIRTHDAY_WISH = "birthday_wish";
    public static final String ANNIVERSARY_WISH = "anniversary_wish";
    public static final String SECURE_PASSWORD = "secure_password";
    public static final String FEEDBACK_CREATED_COUNT = "feedback_created_count";
    public static final String FREE_DAYS = "free_days";

    public static final String CURRENT_ACTIVE_FEEDBACKID = "current_active_feedbackid";
    public static final String FEEDBACK_ID = "feedback_id";
    public static final String FEEDBACK_NAME = "feedback_name";
    public static final String LATEST_APP_VERSION = "latest_app_version";
    public static final String APP_VERSION = "app_version";
    public static final String MSG_COUNT = "msg_count";
    public static final String MY_CUST_COUNT = "my_cust_count";
    public static final String BACKGROUND_IMAGE = "background_image";
    public static final String BACKGROUND_LOGO = "background_logo";
    public static final String FREE_SUBSCRIPTION_FLAG = "free_subscription_flag";
    public static final String FEEDBACK_CREATION_LIMIT = "feedback_creation_limit";
    public static final String ADDRESS = "address";
    public static final String DATE_OF_REG = "date_of_reg";
    public static final String ACTIVE_FEEDBACK_TITLE = "active_feedback_title";
    public static final String DEFAULT_FEEDBACK_FLAG = "default_feedback_flag";
    /**
     * The mixed-case value is the stored key itself; changing its spelling would hide values
     * already saved under it.
     */
    public static final String BUSINESS_LOGO = "bUsiness_logo";
    public static final String ACTIVATION_DATE = "activation_date";
    public static final String BRAND_IMAGE_ONOFF = "brand_image_onoff";
    public static final String SENDER_ID = "sender_id";
    public static final String SENDER_KEY = "sender_key";
    public static final String LATEST_APP_DESC = "latest_app_desc";
    public static final String ACTIVATION_FLAG = "activation_flag";

    /**
     * A separate file, not touched when StoreData clears MYPREFERENCES at logout.
     */
    public static final String MYPREFERENCES1 = "homepreferences1";
    public static final String USER_MOBILE1 = "user_mobile1";

    /**
     * Also separate from MYPREFERENCES, so anything stored here, such as under FIRST_TIME,
     * outlives a logout.
     */
    public static final String MYPREFERENCES3 = "homepreferences3";
    public static final String FIRST_TIME = "first_time";
}
