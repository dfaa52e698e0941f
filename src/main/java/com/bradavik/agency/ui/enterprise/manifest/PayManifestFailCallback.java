package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoBusinessPersonList;

import org.xutils.ex.HttpException;

/**
 * Gets a page of the people whose businesses are not paid, shown as PayManifestLoadCallback shows
 * the paid ones.
 */
class PayManifestFailCallback extends DtoRequestCallBack<DtoBusinessPersonList> {
    private final EmployeePayManifestActivity activity;

    PayManifestFailCallback(EmployeePayManifestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DtoBusinessPersonList data) {
        PayManifestLoadCallback.handle(activity, data);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.isSearchEmpty = false;
        activity.handleLoadError();
    }
}
