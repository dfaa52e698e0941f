/*
 * Fills a paged service-record list screen from one page of results, and requests a page through
 * the API call picked by the agency type given at construction. loadPageData hands the request a
 * callback built with this entity and the activity. updateUI and showEmpty read and change the
 * activity's shared records list, list view and adapter, and updateUI reads dtoServiceRecordItem,
 * which must be set before it runs. Page 1 replaces the records list, while later pages add to it.
 */
package com.bradavik.agency.uientity.servicerecord;

import android.view.View;

import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.api.ServiceRecordApi;
import com.bradavik.agency.dto.DtoServiceRecordItem;
import com.bradavik.agency.ui.servicerecord.QQXBServiceAgencyRecordListActivity;

public class UIEntityAgencyServiceRecord extends BaseUIEntity {

    private QQXBServiceAgencyRecordListActivity activity;
    /**
     * Holds one page of results; it is left unset by the constructor.
     */
    DtoServiceRecordItem dtoServiceRecordItem;
    private int agencyType;

    public UIEntityAgencyServiceRecord(QQXBServiceAgencyRecordListActivity activity, int agencyType) {
        this.activity = activity;
        this.agencyType = agencyType;
    }

    public void updateUI() {
        // totalCount is used twice: it is shown here as the month count, and below it is the total
        // that decides the footer state.
        activity.monthView.setText(dtoServiceRecordItem.totalCount+" 个月");
        activity.moneyView.setText(dtoServiceRecordItem.totalPayment+" 元");

        // An empty page goes to showEmpty, which sets footer state 0 instead of 1 or 2.
        if(dtoServiceRecordItem.itemList.size() == 0) { //记录为空
            showEmpty();
        }else{

            activity.recordListView.setVisibility(View.VISIBLE);
            if (activity.pageNo == 1) {
                activity.records.clear();
                activity.recordListView.onRefreshComplete();
            } else {
                activity.recordListView.onLoadComplete();
            }
            activity.records.addAll(dtoServiceRecordItem.itemList);
            // 2：还有更多，1：已全部加载
            if (activity.records.size() < dtoServiceRecordItem.totalCount) {
                // Example: totalCount 25 with 10 records after page 1 gives state 2 (more to
                // load); after the page that brings the list to 25, it gives state 1.
                activity.recordListView.setFooterState(2);
            } else {
                activity.recordListView.setFooterState(1);
            }
            activity.recordAdapter.refresh(activity.records);
        }
    }

    /**
     * Ends the refresh or load the same way updateUI does. On a later page the records already
     * loaded stay in the list and are shown again.
     */
    final void showEmpty(){
        if (activity.pageNo == 1) {
            activity.records.clear();
            activity.recordListView.onRefreshComplete();
        } else {
            activity.recordListView.onLoadComplete();
        }
        activity.recordListView.setFooterState(0);
        activity.recordAdapter.refresh(activity.records);
    }

    public void loadPageData(int page, String identityNo) {
        // Types 1, 2 and 3 each use their own API call and callback class; any other value sends
        // no request, so no callback runs.
        switch(agencyType) {
            case 1:
                ServiceRecordApi.getInstance().getSiRecordList(page, identityNo, new SiRecordCallback(this, activity));
                break;
            case 2:
                ServiceRecordApi.getInstance().getAfRecordList(page, identityNo, new AfRecordCallback(this, activity));
                break;
            case 3:
                ServiceRecordApi.getInstance().getItRecordList(page, identityNo, new ItRecordCallback(this, activity));
                break;
        }
    }

}
