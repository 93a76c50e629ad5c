package com.alridex.veda.Constants;

public class AppConstants {

    /** user_id of the account made current by UserUtil.setCurrentStudent. */
    public static String appId;

    /** Base address of the school's server; every request path is appended to it. */
    public static String baseUrl = "http://localhost:8642/";

    /** Broadcast action of an in-app notification, with "title" and "message" extras. */
    public static final String NOTIFICATION_ACTION = "com.alridex.veda.NOTIFICATION";
}
