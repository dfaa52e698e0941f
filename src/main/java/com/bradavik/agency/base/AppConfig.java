package com.bradavik.agency.base;

import com.bradavik.agency.utils.HttpUtils;

/**
 * Addresses of the server's pages that the app settings name.
 */
public class AppConfig {

    private static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** The agency order protocol (code P_AgentOrder001) the person agrees to before a first order. */
    public String getProtocolUrl() {
        return HttpUtils.getUrl("web/protocol.html?code=P_AgentOrder001");
    }
}
