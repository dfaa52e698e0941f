/*
 * Delivers one employee's answer to one of two screens, picked by the constructor that built the
 * callback. The other field stays null, and every branch tests detailsActivity for null. The
 * details screen stores the item twice, as employee and as insuredDetail, and binds the data
 * before the insurance status.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.util.DialogUtils;

/**
 * One employee's data, departments and authority: shown on the employee's details screen (with
 * the insurance rows) or on the full information screen.
 */
class EmployeeDetailCallback extends AccountDataManager.AccountDataCallBack<DtoInsured> {
    private final EnterpriseEmployeeDetailsActivity detailsActivity;
    private final EmployeeDetailInfoActivity infoActivity;

    EmployeeDetailCallback(EnterpriseEmployeeDetailsActivity activity, Context context) {
        super(context);
        this.detailsActivity = activity;
        this.infoActivity = null;
    }

    EmployeeDetailCallback(EmployeeDetailInfoActivity activity, Context context) {
        super(context);
        this.detailsActivity = null;
        this.infoActivity = activity;
    }

    @Override
    protected void processResult(DtoInsured result) {
        // The finishing check uses the same null test, so a callback built for infoActivity never
        // touches detailsActivity.
        if (detailsActivity != null ? detailsActivity.isFinishing() : infoActivity.isFinishing()) {
            return;
        }
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // A successful answer without an item is treated as bad data, since both screens read
        // item.
        if (result.item == null) {
            DialogUtils.showToast(context, "数据有误,请稍后重试!");
            return;
        }
        if (detailsActivity != null) {
            detailsActivity.dtoInsured = result;
            detailsActivity.employee = result.item;
            detailsActivity.insuredDetail = result.item;
            // If authority is missing, the value already stored on the details screen is kept, for
            // example one set by EmployeeAuthorityCallback. The info screen takes itemAuthority as
            // it is, null included.
            if (result.itemAuthority != null) {
                detailsActivity.authority = result.itemAuthority;
            }
            // bindData runs after employee and dtoInsured are set, the same two fields
            // EmployeeAuthorityCallback checks before it binds.
            detailsActivity.bindData();
            detailsActivity.bindInsuranceStatus();
        } else {
            infoActivity.detailDto = result;
            infoActivity.insured = result.item;
            infoActivity.insuredAuthority = result.itemAuthority;
            infoActivity.showDetails();
        }
    }
}
