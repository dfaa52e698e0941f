package com.bradavik.agency.ui.enterprise;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.dto.DtoMyManageEnterpriseDetail;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Shows the detail of a managed enterprise on its detail screen (EnterpriseDetailsActivity or
 * AlreadyJoinEnterpriseDetailsActivity) and keeps it in the host. An enterprise that is not
 * authenticated may be edited or deleted; an authenticated one loads its invitation.
 */
public class EnterpriseDetailCallback extends DataManager.DataManagerCallBack<DtoMyManageEnterpriseDetail> {

    /** authStatus: 0 none, 1 in review, 2 passed, 3 failed. */
    private static final String[] STATUS_TEXTS = {"未认证", "认证审核中", "已认证", "认证未通过"};

    private EnterpriseDetailsActivity detailsActivity;
    private AlreadyJoinEnterpriseDetailsActivity alreadyJoinActivity;

    public EnterpriseDetailCallback(EnterpriseDetailsActivity activity, Context context) {
        super(context);
        this.detailsActivity = activity;
    }

    public EnterpriseDetailCallback(AlreadyJoinEnterpriseDetailsActivity activity, Context context) {
        super(context);
        this.alreadyJoinActivity = activity;
    }

    @Override
    protected void processResult(DtoMyManageEnterpriseDetail result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "信息加载错误，请稍后重试！" : result.errmsg);
            return;
        }
        if (detailsActivity != null) {
            EnterpriseDetailsActivity host = detailsActivity;
            host.detail = result;
            String address = result.companyAddress == null ? "" : result.companyAddress;
            EntityNewCity city = host.cityHelper.queryCity(result.townID, null);
            if (city != null) {
                address = city.Name + address;
            }
            show(result, address, host.fullNameText, host.shortNameText, host.statusText, host.userNameText,
                    host.contactText, host.addressText, host.emailText, host.auditResultLayout, host.resultTipsText,
                    host.addTipsLayout, host.deleteOrUpdateLayout, host.deleteInfoLayout);
            if (result.authStatus == 2) {
                host.loadInvitation();
            }
        } else {
            AlreadyJoinEnterpriseDetailsActivity host = alreadyJoinActivity;
            host.enterpriseDetail = result;
            show(result, result.companyAddress, host.enterpriseFullName, host.enterpriseShortName, host.status,
                    host.userName, host.contact, host.address, host.email, host.auditingResultLayout, host.resultTips,
                    host.addTipsLayout, host.deleteOrUpdateLayout, host.deleteEnterpriseInfoLayout);
            if (result.authStatus == 2) {
                host.loadInvitation();
            }
        }
    }

    private static void show(DtoMyManageEnterpriseDetail result, String address, TextView fullName,
                             TextView shortName, TextView status, TextView userName, TextView contact,
                             TextView addressText, TextView email, RelativeLayout auditResultLayout,
                             TextView resultTips, RelativeLayout addTipsLayout, LinearLayout deleteOrUpdateLayout,
                             RelativeLayout deleteInfoLayout) {
        fullName.setText(result.orgFullName);
        shortName.setText(result.orgShortName);
        int authStatus = result.authStatus;
        status.setText(authStatus >= 0 && authStatus < STATUS_TEXTS.length ? STATUS_TEXTS[authStatus] : "");
        userName.setText(result.onwerName);
        contact.setText((result.contactPerson == null ? "" : result.contactPerson) + " "
                + (result.contactTel == null ? "" : result.contactTel));
        addressText.setText(address);
        email.setText(result.email);
        // A failed authentication shows its reason.
        if (authStatus == 3) {
            auditResultLayout.setVisibility(View.VISIBLE);
            resultTips.setText(TextUtils.isEmpty(result.remark) ? "企业认证未通过，请修改后重新提交" : result.remark);
        } else {
            auditResultLayout.setVisibility(View.GONE);
        }
        // Until the enterprise is authenticated its data may be changed or deleted; once it is,
        // the tip about adding employees shows instead.
        boolean authenticated = authStatus == 2;
        addTipsLayout.setVisibility(authenticated ? View.VISIBLE : View.GONE);
        deleteOrUpdateLayout.setVisibility(authenticated ? View.GONE : View.VISIBLE);
        deleteInfoLayout.setVisibility(authenticated ? View.GONE : View.VISIBLE);
    }
}
