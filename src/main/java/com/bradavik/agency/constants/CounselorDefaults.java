package com.bradavik.agency.constants;

/**
 * The agency's service contacts, used where no counselor of the user's own is known.
 */
public class CounselorDefaults {
    public static final String SERVICE_PHONE = "4000000000";
    /** The agency's service e-mail, QQ and WeChat, for a counselor who gives none. */
    public static final String EMAIL = "service@agency.example";
    public static final String QQ = "800000000";
    public static final String WECHAT = "agency_service";
    /** The city shown when the located city is unknown (北京, the city row of the city table). */
    public static final int DEFAULT_CITY_ID = 101;
}
