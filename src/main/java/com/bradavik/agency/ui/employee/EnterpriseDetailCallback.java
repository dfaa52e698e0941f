package com.bradavik.agency.ui.employee;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoAddEnterpriseDetail;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.TextViewUtils;

/**
 * An enterprise's detail as the person sees it. From the enterprise list: the enterprise the
 * person works in becomes the one the person acts in, and its employee service opens. On the
 * join detail: the person's application is shown, or, for an enterprise known only by its code,
 * what the person filled in and the enterprises in the service that fit it.
 */
class EnterpriseDetailCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoAddEnterpriseDetail> {

    private final MyEnterpriseListActivity host;
    private final AddToEnterpriseDetailActivity detailHost;
    private final int companyId;

    EnterpriseDetailCallback(MyEnterpriseListActivity host, Context context, int companyId) {
        super(context);
        this.host = host;
        this.detailHost = null;
        this.companyId = companyId;
    }

    EnterpriseDetailCallback(AddToEnterpriseDetailActivity detailHost, Context context) {
        super(context);
        this.host = null;
        this.detailHost = detailHost;
        this.companyId = 0;
    }

    @Override
    protected void processResult(DtoAddEnterpriseDetail result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        if (host != null) {
            BaseApplication.preferences.setOrgId(companyId);
            host.openCompanyService(companyId);
            return;
        }
        if (detailHost.isFinishing()) {
            return;
        }
        detailHost.hrDto = result;
        detailHost.companyNameText.setText(TextViewUtils.toDisplayText(result.companyName));
        detailHost.nameText.setText(TextViewUtils.toDisplayText(result.name));
        detailHost.subjectJobText.setText(TextViewUtils.toDisplayText(result.position));
        detailHost.hrNameText.setText(TextViewUtils.toDisplayText(result.hrName));
        detailHost.contactNumberText.setText(TextViewUtils.toDisplayText(result.hrTel));
        detailHost.companyAddressText.setText(TextViewUtils.toDisplayText(result.companyAddress));
        if (result.item != null) {
            detailHost.myApplication = result.item;
            detailHost.showApplication(result.item);
        } else if (!TextUtils.isEmpty(result.enterpriseCode)) {
            detailHost.enterpriseCode = result.enterpriseCode;
            detailHost.showEnterpriseByCode();
        }
    }
}
