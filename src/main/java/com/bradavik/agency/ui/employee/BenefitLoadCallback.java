/*
 * Takes the menu map from the reply and turns three of its string values into menu lists via
 * MenuParamsBuilder. It then pushes those lists into the activity's two adapters; a failed or
 * empty reply changes nothing.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.MenuParamsBuilder;

import java.util.Map;

/**
 * The employee home's menus: the services grid and the benefits grid (with the employee
 * activities after the benefits).
 */
class BenefitLoadCallback extends ApiClient.ApiClientCallBack<DtoResult<Map<String, String>>> {

    private final EmployeeServiceActivity activity;

    BenefitLoadCallback(EmployeeServiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<Map<String, String>> result) {
        if (!result.isSuccess() || result.dataObject == null) {
            return;
        }
        MenuParamsBuilder builder = MenuParamsBuilder.getInstance();
        activity.serviceMenus = builder.parseMenus(result.dataObject.get("employee_service"));
        activity.serviceAdapter.refresh(activity.serviceMenus);
        // Activities are appended after benefits. For example, 3 benefits and 2 activities give a
        // 5-item grid with the benefits first.
        activity.welfareMenus = builder.parseMenus(result.dataObject.get("employee_benefit"));
        activity.welfareMenus.addAll(builder.parseMenus(result.dataObject.get("activity_employee")));
        activity.welfareAdapter.refresh(activity.welfareMenus);
    }
}
