/*
 * Handles the load of the person's enterprise list through DataManager. A successful, non-empty
 * list is stored on the host as enterpriseResult before onLoadSuccess is called. A failure, a null
 * list or an empty list shows the empty state.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.dto.DtoAddEnterpriseList;

/**
 * The person's enterprises: shown, or the empty state when there are none.
 */
class EnterpriseListCallback extends DataManager.DataManagerCallBack<DtoAddEnterpriseList> {

    private final MyEnterpriseListActivity host;

    EnterpriseListCallback(MyEnterpriseListActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoAddEnterpriseList result) {
        if (host.isFinishing()) {
            return;
        }
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            host.enterpriseResult = result;
            host.onLoadSuccess();
        } else {
            host.showEmptyState();
        }
    }
}
