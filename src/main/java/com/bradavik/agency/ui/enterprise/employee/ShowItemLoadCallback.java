/*
 * Applies the enterprise's saved visibility settings to the authority settings screen. On success
 * the answer is stored as showItem, and each flag is copied onto its switch or check box. On
 * failure the server's message is shown and the controls stay as they were. Nothing is done once
 * the screen is finishing.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoEnterpriseShowItem;
import com.bradavik.agency.util.DialogUtils;

/**
 * What the enterprise lets its employees see, as saved: kept by the settings screen and shown on
 * its switches and check boxes.
 */
class ShowItemLoadCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseShowItem> {
    private final EnterpriseAuthoritySettingActivity activity;

    ShowItemLoadCallback(EnterpriseAuthoritySettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoEnterpriseShowItem result) {
        if (activity.isFinishing()) {
            return;
        }
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // The answer is stored on the screen before any control is set.
        activity.showItem = result;
        activity.contactListToggle.setChecked(result.seeAddressBook);
        // The contact detail options show only while the address book switch is on. When
        // seeAddressBook is false the whole group is hidden.
        activity.contactDetailLayout.setVisibility(result.seeAddressBook ? View.VISIBLE : View.GONE);
        activity.personnelToggle.setChecked(result.seePersonnelRecord);
        activity.noticeToggle.setChecked(result.seeAnnouncement);
        // The eight seeABook flags each set one contact-field check box, and all of them are set
        // even while their group is hidden.
        activity.phoneCheck.setChecked(result.seeABook_mobile);
        activity.telCheck.setChecked(result.seeABook_tel);
        activity.qqCheck.setChecked(result.seeABook_qq);
        activity.wechatCheck.setChecked(result.seeABook_wechat);
        activity.emailCheck.setChecked(result.seeABook_email);
        activity.addressCheck.setChecked(result.seeABook_address);
        activity.departmentCheck.setChecked(result.seeABook_department);
        activity.positionCheck.setChecked(result.seeABook_job);
    }
}
