package com.bradavik.agency.ui.account;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityMoneyAccountType;

/**
 * A type in the filter grid: closes the grid and shows the first page of that type's records.
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {

    private final AccountTradeRecordActivity activity;

    TypeItemClickListener(AccountTradeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EntityMoneyAccountType type = (EntityMoneyAccountType) parent.getItemAtPosition(position);
        activity.titleBar.setRightBtnText("筛选");
        activity.selectTypeLayout.setVisibility(View.GONE);
        activity.offset = type.accountType;
        activity.pageIndex = 1;
        activity.loadRecords();
    }
}
