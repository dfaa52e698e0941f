/*
 * On success the result is kept in the activity's detail field, and its title, createdate,
 * createby and content strings go straight into the four text views. A failed answer toasts errmsg
 * and leaves the views as they were.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncementDetail;
import com.bradavik.agency.util.DialogUtils;

/**
 * The announcement's detail: shows its title, date, author and text.
 */
class NoticeDetailHandler extends EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseAnnouncementDetail> {

    private final EnterpriseNoticeDetailActivity activity;

    NoticeDetailHandler(EnterpriseNoticeDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoEnterpriseAnnouncementDetail result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.detail = result;
        activity.titleText.setText(result.title);
        activity.dateText.setText(result.createdate);
        activity.nameText.setText(result.createby);
        activity.contentText.setText(result.content);
    }
}
