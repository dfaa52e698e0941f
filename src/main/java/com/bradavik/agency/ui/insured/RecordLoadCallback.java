/*
 * Handles one page of either of two lists, chosen by the constructor: the fragment's insured
 * people or an activity's agency records for one insured person. The type parameter is never
 * checked. processResult casts to DtoInsured when built with the fragment and to
 * DtoInsuredAgencyOrderList otherwise, so the request must return the matching type, or the cast
 * throws ClassCastException.
 */
package com.bradavik.agency.ui.insured;

import android.content.Context;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.dto.DtoInsuredAgencyOrderList;

/**
 * One page of a list has come back: the insured people for InsuredListFragment (DtoInsured), or
 * an insured person's social security records for InsuredDetailsAgencyRecordActivity
 * (DtoInsuredAgencyOrderList).
 */
class RecordLoadCallback<T> extends AgencyOrderApi.AgencyOrderApiCallBack<T> {
    private InsuredListFragment fragment;
    private InsuredDetailsAgencyRecordActivity activity;

    RecordLoadCallback(InsuredListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    RecordLoadCallback(InsuredDetailsAgencyRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(T result) {
        // With a null result, both indicators of the fragment's list are stopped here; otherwise
        // showInsured stops the one matching the page. The activity branch has no such step.
        if (result == null && fragment != null) {
            fragment.listViewInsured.onRefreshComplete();
            fragment.listViewInsured.onLoadComplete();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(T result) {
        if (fragment != null) {
            showInsured((DtoInsured) result);
        } else {
            showRecords(activity, (DtoInsuredAgencyOrderList) result);
        }
    }

    private void showInsured(DtoInsured dto) {
        InsuredListFragment fragment = this.fragment;
        // Page 1 clears the list before adding, so a refresh replaces the rows; later pages
        // append.
        if (fragment.pageIndex == 1) {
            fragment.insuredList.clear();
            fragment.listViewInsured.onRefreshComplete();
        } else {
            fragment.listViewInsured.onLoadComplete();
        }
        if (!dto.isSuccess()) {
            fragment.showShortToast(dto.errmsg);
            fragment.listViewInsured.setFooterState(0);
            return;
        }
        if (!ListUtils.isEmpty(dto.itemList)) {
            fragment.insuredList.addAll(dto.itemList);
        }
        // The empty check runs on the accumulated list, so an empty later page keeps the earlier
        // rows visible.
        if (fragment.insuredList.isEmpty()) {
            fragment.relativeNoData.setVisibility(View.VISIBLE);
            fragment.listViewInsured.setVisibility(View.GONE);
            fragment.setNoDataInfo();
            fragment.listViewInsured.setFooterState(0);
        } else {
            fragment.relativeNoData.setVisibility(View.GONE);
            fragment.listViewInsured.setVisibility(View.VISIBLE);
            // Footer 2 while fewer rows than totalCount are loaded, else 1; for example, 20 of 45
            // gives 2 and 30 of 30 gives 1.
            fragment.listViewInsured.setFooterState(fragment.insuredList.size() < dto.totalCount ? 2 : 1);
        }
        fragment.adapter.refresh(fragment.insuredList);
    }

    /** Shared with RecordLoadCallback2 and 3: the records of one business of the insured person. */
    static void showRecords(InsuredDetailsAgencyRecordActivity activity, DtoInsuredAgencyOrderList dto) {
        if (!dto.isSuccess()) {
            activity.showShortToast(dto.errmsg);
            // A failure shows the empty state and leaves any earlier orderList on the activity
            // untouched.
            activity.showEmpty();
            return;
        }
        // The whole result is stored on the activity before refreshView is called.
        activity.orderList = dto;
        String name = activity.insured.name;
        activity.insuredNameText.setText(name);
        // The avatar shows the first character of the name; a null or empty name shows nothing.
        activity.avatarText.setText(name == null || name.isEmpty() ? "" : name.substring(0, 1));
        activity.refreshView();
    }
}
