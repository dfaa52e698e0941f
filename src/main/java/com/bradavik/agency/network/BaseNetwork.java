package com.bradavik.agency.network;

import com.bradavik.agency.utils.HttpUtils;

/**
 * The addresses of the older screens' API on the app's server: each named API is a path under
 * API_PATH of the one server address.
 */
public class BaseNetwork {

    public static final String API_PATH = "mobile/";

    private static BaseNetwork instance;

    public static synchronized BaseNetwork getInstance() {
        if (instance == null) {
            instance = new BaseNetwork();
        }
        return instance;
    }

    private BaseNetwork() {
    }

    /** The full address of the named API, e.g. getURL("login"). */
    public String getURL(String name) {
        return HttpUtils.getUrl(API_PATH + name);
    }

    /** The page with the terms of service. */
    public String getServiceOfTermsUrl() {
        return HttpUtils.getUrl("web/protocol.html");
    }
}
