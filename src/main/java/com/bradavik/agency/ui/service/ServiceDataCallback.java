/*
 * Passes the server's menu map for the service tab to the fragment, which builds its tools grid
 * and then its special service list from that same map.
 */
package com.bradavik.agency.ui.service;

import android.content.Context;

import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.dto.DtoResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the service tab's tools grid and service list from the menus the server sent.
 */
class ServiceDataCallback extends ApiClient.ApiClientCallBack<DtoResult<Map<String, String>>> {

    private final ServiceFragment fragment;

    ServiceDataCallback(ServiceFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoResult<Map<String, String>> result) {
        // On a failed reply, or once the fragment is detached, nothing changes and the current
        // grids stay as they were.
        if (!fragment.isAdded() || !result.isSuccess()) {
            return;
        }
        // A success without data becomes an empty map, so both setters still run without getting
        // null.
        Map<String, String> menuDataMap = result.dataObject == null ? new HashMap<String, String>() : result.dataObject;
        fragment.setTools(menuDataMap);
        fragment.setSpecialService(menuDataMap);
    }
}
