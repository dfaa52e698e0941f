/*
 * Handles the reply to the counselor lookup. A failed reply only shows its errmsg as a toast. A
 * successful one is first stored app-wide in BaseApplication.counselorInfo and then handed to
 * whichever host this callback was built with.
 */
package com.bradavik.agency.ui.counselor;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.service.CounselorInfoManager;
import com.bradavik.agency.util.DialogUtils;

/**
 * The person's counselor: kept for the app and shown on the card (SICounselorFragment) or on the
 * older counselor page (SICounselorActivity); a host not passed is null.
 */
class CounselorInfoCallback extends CounselorInfoManager.CounselorInfoCallBack<DtoCounselorInfo> {

    private final SICounselorFragment fragment;
    private final SICounselorActivity activity;

    CounselorInfoCallback(SICounselorFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = null;
    }

    CounselorInfoCallback(SICounselorActivity activity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoCounselorInfo result) {
        // On failure nothing is stored, so the app-wide copy and the host keep their earlier
        // values.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        BaseApplication.counselorInfo = result;
        // Exactly one host is non-null, fixed by the constructor used. The fragment receives the
        // data even while detached but redraws only while it is added.
        if (fragment != null) {
            fragment.dtoCounselorInfo = result;
            if (fragment.isAdded()) {
                fragment.updateUI();
            }
        } else if (!activity.isFinishing()) {
            // A finishing activity is skipped entirely, though the app-wide copy has already been
            // stored above.
            activity.counselorInfo = result;
            activity.showCounselorInfo();
        }
    }
}
