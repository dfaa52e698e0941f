package com.bradavik.agency.constants;

import com.bradavik.agency.utils.HttpUtils;

/**
 * Web pages of the app's server that screens open.
 */
public class ConstantsUrls {
    /** "遇到问题": help with login and registration. */
    public static final String HELP_URL = HttpUtils.getUrl("web/help.html");
    /** The job agency page; the caller adds "?token=". */
    public static final String JOB_AGENCY_URL = HttpUtils.getUrl("web/job_agency.html");
    /** The insurance page of the service tab. */
    public static final String INSURANCE_URL = HttpUtils.getUrl("web/insurance.html");
    /** The enterprise service introduction (for a person without an enterprise). */
    public static final String enterpriseServiceUrl = HttpUtils.getUrl("web/enterprise_service.html");
    /** The page the enterprise service tab shows while the enterprise's own page loads. */
    public static final String defaultWebUrl = HttpUtils.getUrl("web/enterprise_default.html");
    /** The enterprise administrator's service page; the caller adds "?token=". */
    public static final String enterpriseServiceWebUrl = HttpUtils.getUrl("web/enterprise_service_home.html");
    /** The template of the letter of authorisation for the enterprise authentication. */
    public static final String authorizationTemplateUrl = HttpUtils.getUrl("web/authorization_template.html");
    /** The introduction of the senior VIP service for enterprises. */
    public static final String SENIOR_VIP_URL = HttpUtils.getUrl("web/senior_vip.html");
    /** The introduction of the social security hosting account (a page of the server). */
    public static final String socialSecurityAccountUrl = HttpUtils.getUrl("web/social_security_account.html");
    /** The introduction of the housing fund hosting account (a page of the server). */
    public static final String providentFundAccountUrl = HttpUtils.getUrl("web/provident_fund_account.html");
    /** The enterprise's bills due; the encoded enterprise token is added at the end. */
    public static final String SHOULD_PAY_URL = HttpUtils.getUrl("web/enterprise_should_pay.html?token=");
    /** The enterprise's past business; the encoded enterprise token is added at the end. */
    public static final String HISTORY_BUSINESS_URL = HttpUtils.getUrl("web/enterprise_history_business.html?token=");
    /** The recruitment page of "my page"; the caller adds "?token=". */
    public static final String RECRUIT_URL = HttpUtils.getUrl("web/recruit.html");
    /** Where to look up one's social-security payments (the query guide); the caller adds "?jwt=". */
    public static final String SI_QUERY_GUIDE_URL = HttpUtils.getUrl("web/si_query_guide.html");
    /** Where to look up one's housing-fund deposits (the query guide); the caller adds "?jwt=". */
    public static final String AF_QUERY_GUIDE_URL = HttpUtils.getUrl("web/af_query_guide.html");
}
