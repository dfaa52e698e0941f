package com.bradavik.agency.ui.counselor;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.service.CounselorInfoManager;
import com.bradavik.agency.util.DialogUtils;

/**
 * The person's counselor: kept for the app and shown on the card.
 */
class CounselorInfoCallback extends CounselorInfoManager.CounselorInfoCallBack<DtoCounselorInfo> {

    private final SICounselorFragment fragment;

    CounselorInfoCallback(SICounselorFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoCounselorInfo result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        BaseApplication.counselorInfo = result;
        fragment.dtoCounselorInfo = result;
        if (fragment.isAdded()) {
            fragment.updateUI();
        }
    }
}
