package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoBusinessSAIManifestList;

import org.xutils.ex.HttpException;

/**
 * Gets a page of the BZ0008 agency manifest and shows it as AgencyLoadCallbackBZ0001 does.
 */
class AgencyLoadCallbackBZ0008 extends DtoRequestCallBack<DtoBusinessSAIManifestList> {
    private final EnterpriseAgencyManifestActivity activity;

    AgencyLoadCallbackBZ0008(EnterpriseAgencyManifestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DtoBusinessSAIManifestList data) {
        AgencyLoadCallbackBZ0001.handle(activity, data);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AgencyLoadCallbackBZ0001.fail(activity);
    }
}
