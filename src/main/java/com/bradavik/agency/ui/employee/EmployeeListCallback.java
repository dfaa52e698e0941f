/*
 * Handles one page of the enterprise directory or of a search. A successful, non-empty answer goes
 * to the host's showEmployeeList, while a failure or an empty first page shows the load-result
 * state instead. A null response is caught here before the base class sees it.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;

/**
 * One page of the directory (or the search result): shown, or the empty state when there is
 * nothing.
 */
class EmployeeListCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseEmployeeList> {

    private final EnterpriseEmployeeListActivity host;
    private final int page;

    EmployeeListCallback(EnterpriseEmployeeListActivity host, Context context, int page) {
        super(context);
        this.host = host;
        this.page = page;
    }

    @Override
    public void onResult(DtoEnterpriseEmployeeList result) {
        if (result == null && !host.isFinishing()) {
            host.showLoadResult();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoEnterpriseEmployeeList result) {
        if (host.isFinishing()) {
            return;
        }
        boolean empty = (result.itemList == null || result.itemList.isEmpty())
                && (result.groupList == null || result.groupList.isEmpty());
        // Emptiness counts only on page 1. For example, page 3 with no items and no groups still
        // goes to showEmployeeList.
        if (result.isSuccess() && !(empty && page == 1)) {
            host.showEmployeeList(result);
        } else {
            host.showLoadResult();
        }
    }
}
