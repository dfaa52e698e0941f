/*
 * A successful answer with a non-null itemList is stored in announcementPage before
 * onNoticesLoaded runs. Every other answer ends in onNoticesFailed, so the list screen always
 * hears back either way.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncement;
import com.bradavik.agency.util.DialogUtils;

/**
 * A page of the enterprise's announcements: handed to the list screen, or its failure.
 */
class NoticeListHandler extends EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseAnnouncement> {

    private final EnterpriseNoticeListActivity activity;

    NoticeListHandler(EnterpriseNoticeListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoEnterpriseAnnouncement result) {
        // A null answer is reported as a failure here, before the base class handles it, because
        // processResult reads fields of result directly.
        if (result == null) {
            activity.onNoticesFailed();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoEnterpriseAnnouncement result) {
        if (result.isSuccess() && result.itemList != null) {
            activity.announcementPage = result;
            activity.onNoticesLoaded();
        } else {
            // The error toast appears only for the first page, for example pageIndex 1 with errmsg
            // set. A failed later page, or a null errmsg, only calls onNoticesFailed.
            if (activity.pageIndex == 1 && result.errmsg != null) {
                DialogUtils.showToast(context, result.errmsg);
            }
            activity.onNoticesFailed();
        }
    }
}
