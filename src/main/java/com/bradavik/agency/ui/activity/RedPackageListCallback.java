/*
 * Fills the red-package tab from paged answers. The fragment's pageIndex tells a refresh (1) from
 * a load-more, which decides whether the list is cleared and which loading indicator ends. After
 * each answer the no-data view and the adapter follow the accumulated redPackageList.
 */
package com.bradavik.agency.ui.activity;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.dto.DtoMoneyAccountRedPackage;

/**
 * A page of the person's red packages: page 1 replaces the list, later pages are appended; the
 * footer offers more while fewer than totalCount are shown.
 */
class RedPackageListCallback extends AccountService.AccountServiceCallBack<DtoMoneyAccountRedPackage> {

    private final ActivityRedPackageFragment fragment;

    RedPackageListCallback(ActivityRedPackageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onResult(DtoMoneyAccountRedPackage result) {
        // A null answer still ends the running refresh or load, so the indicator does not keep
        // spinning.
        if (result == null && fragment.isAdded()) {
            endLoading();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoMoneyAccountRedPackage result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.pageIndex == 1) {
            fragment.redPackageList.clear();
        }
        endLoading();
        if (result.isSuccess() && result.itemList != null) {
            fragment.redPackageList.addAll(result.itemList);
            // State 1 is set once all items are in, and 2 while more remain: with totalCount 25
            // and 20 shown, it stays 2.
            fragment.listRedPackage.setFooterState(fragment.redPackageList.size() >= result.totalCount ? 1 : 2);
        } else {
            // A refused answer or a null list also sets state 1.
            fragment.listRedPackage.setFooterState(1);
        }
        fragment.relativeNoData.setVisibility(fragment.redPackageList.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.adapter.refresh(fragment.redPackageList);
    }

    private void endLoading() {
        if (fragment.pageIndex == 1) {
            fragment.listRedPackage.onRefreshComplete();
        } else {
            fragment.listRedPackage.onLoadComplete();
        }
    }
}
