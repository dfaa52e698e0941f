package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoBusinessPersonList;
import com.dxl.utils.utils.ListUtils;

import org.xutils.ex.HttpException;

/**
 * Gets a page of the people whose businesses were paid: shows them, or the empty view when the
 * page holds nobody (the search view when a keyword was given).
 */
class PayManifestLoadCallback extends DtoRequestCallBack<DtoBusinessPersonList> {
    private final EmployeePayManifestActivity activity;

    PayManifestLoadCallback(EmployeePayManifestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DtoBusinessPersonList data) {
        handle(activity, data);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.isSearchEmpty = false;
        activity.handleLoadError();
    }

    static void handle(EmployeePayManifestActivity activity, DtoBusinessPersonList data) {
        if (data == null || ListUtils.isEmpty(data.itemList)) {
            activity.isSearchEmpty = activity.keyword != null && activity.keyword.length() > 0;
            activity.handleLoadError();
            return;
        }
        activity.personList = data;
        activity.handleLoadSuccess();
    }
}
