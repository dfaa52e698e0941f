package com.bradavik.agency.ui.enterprise.manifest;

/**
 * The kind of a service-fee manifest row (EntityServiceFeeManifest.bizCodeType): fees bound to no
 * city, and fees collected on the enterprise's behalf, each with its secondary form.
 */
public class BizCodeType {
    public static final int WITHOUT_CITY = 1;
    public static final int WITHOUT_CITY_SECONDARY = 2;
    public static final int ENTRUSTED_COLLECTION = 3;
    public static final int ENTRUSTED_COLLECTION_SECONDARY = 4;
}
