package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.dto.DtoBusinessSAIManifestList;

import org.xutils.ex.HttpException;

/**
 * Gets a page of the BZ0001 agency manifest and shows it as AgencyLoadCallbackBZ0001 does.
 */
class AgencyLoadFailCallbackBZ0001 extends DtoRequestCallBack<DtoBusinessSAIManifestList> {
    private final EnterpriseAgencyManifestActivity activity;

    AgencyLoadFailCallbackBZ0001(EnterpriseAgencyManifestActivity activity, Context context) {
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
