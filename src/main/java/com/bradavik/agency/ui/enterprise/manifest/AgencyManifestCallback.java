package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoBusinessSAIManifestList;
import com.dxl.utils.utils.ListUtils;

import org.xutils.ex.HttpException;

/**
 * Gets a page of an agency manifest (the success or the fail list of any business): shows it, or
 * the empty view when the page holds nobody (the search view when a keyword was given).
 */
class AgencyManifestCallback extends DtoRequestCallBack<DtoBusinessSAIManifestList> {
    private final EnterpriseAgencyManifestActivity activity;

    AgencyManifestCallback(EnterpriseAgencyManifestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DtoBusinessSAIManifestList data) {
        handle(activity, data);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fail(activity);
    }

    static void handle(EnterpriseAgencyManifestActivity activity, DtoBusinessSAIManifestList data) {
        if (data == null || ListUtils.isEmpty(data.itemList)) {
            activity.isSearchEmpty = activity.keyword != null && activity.keyword.length() > 0;
            activity.handleLoadError();
            return;
        }
        activity.manifestDto = data;
        activity.handleLoadSuccess();
    }

    static void fail(EnterpriseAgencyManifestActivity activity) {
        activity.isSearchEmpty = false;
        activity.handleLoadError();
    }
}
