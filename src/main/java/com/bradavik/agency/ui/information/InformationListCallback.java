package com.bradavik.agency.ui.information;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.dto.DtoInformationList;
import com.bradavik.agency.entity.EntityInformationList;

import java.util.List;

/**
 * Puts one loaded page into its tab's list (page 1 replaces the list) and moves the tab on to the
 * next page; shows the list when its tab is still the one selected.
 */
class InformationListCallback extends ApiClient.ApiClientCallBack<DtoInformationList> {

    private final InformationTabFragment fragment;
    /** The tab and page of the request, as they were when it was sent. */
    private final int tabType;
    private final int page;

    InformationListCallback(InformationTabFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.tabType = fragment.tabType;
        this.page = fragment.pageIndexDefault;
    }

    @Override
    public void onResult(DtoInformationList result) {
        if (fragment.isAdded()) {
            fragment.pullToRefreshLayout.onFooterLoadComplete();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoInformationList result) {
        if (!fragment.isAdded() || !result.isSuccess()) {
            return;
        }
        List<EntityInformationList> tabList = fragment.informationListList.get(tabType);
        if (page == 1) {
            tabList.clear();
        }
        if (!ListUtils.isEmpty(result.itemList)) {
            tabList.addAll(result.itemList);
            fragment.pageIndexList[tabType] = page + 1;
        }
        if (fragment.tabType == tabType) {
            fragment.informationLists.clear();
            fragment.informationLists.addAll(tabList);
            fragment.informationListAdapter.setData(fragment.informationLists, tabType);
            fragment.informationListAdapter.notifyDataSetChanged();
        }
    }
}
