/*
 * One callback type serves two screens. Built with an ActivityCenterFragment it expects a
 * DtoRedPackageBanner, and built with an ActivityMessageFragment it expects a DtoMessage. Each
 * constructor sets only one fragment field, and processResult casts according to which one is set,
 * so the caller must pair the type parameter with the matching fragment. Each path here checks
 * isAdded before touching the fragment's views, so an answer arriving after the fragment has left
 * changes nothing from here.
 */
package com.bradavik.agency.ui.activity;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.dto.DtoRedPackageBanner;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer of an activity list: the activities of the activity center, or a page of the
 * activity messages.
 */
class ActivityListCallback<T extends DtoResult> extends AccountTopUpService.AccountTopUpServiceCallBack<T> {

    private ActivityCenterFragment centerFragment;
    private ActivityMessageFragment messageFragment;

    ActivityListCallback(ActivityCenterFragment fragment, Context context) {
        super(context);
        this.centerFragment = fragment;
    }

    ActivityListCallback(ActivityMessageFragment fragment, Context context) {
        super(context);
        this.messageFragment = fragment;
    }

    @Override
    public void onResult(T result) {
        // A null answer stops the center's refresh spinner or reports a failed load to the message
        // screen, then still goes to the base class.
        if (result == null) {
            if (centerFragment != null && centerFragment.isAdded()) {
                centerFragment.listViewActivity.onRefreshComplete();
            }
            if (messageFragment != null && messageFragment.isAdded()) {
                messageFragment.failureLoadData();
            }
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(T result) {
        if (centerFragment != null) {
            showActivities((DtoRedPackageBanner) result);
        } else if (messageFragment != null) {
            showMessages((DtoMessage) result);
        }
    }

    private void showActivities(DtoRedPackageBanner result) {
        if (!centerFragment.isAdded()) {
            return;
        }
        centerFragment.listViewActivity.onRefreshComplete();
        centerFragment.entityRedPackageBannerList.clear();
        // Success with a null activityList leaves the list empty and shows no message; only a
        // refusal shows a toast. In either case the no-data view follows the list as cleared and
        // refilled.
        if (result.isSuccess() && result.activityList != null) {
            centerFragment.entityRedPackageBannerList.addAll(result.activityList);
        } else if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
        }
        centerFragment.relativeNoData.setVisibility(
                centerFragment.entityRedPackageBannerList.isEmpty() ? View.VISIBLE : View.GONE);
        centerFragment.activityCenterAdapter.refresh(centerFragment.entityRedPackageBannerList);
    }

    private void showMessages(DtoMessage result) {
        if (!messageFragment.isAdded()) {
            return;
        }
        // An empty first page shows the no-data view, as a failed one does.
        if (result.isSuccess() && result.itemList != null
                && (!result.itemList.isEmpty() || !messageFragment.entitySystemMessageList.isEmpty())) {
            // A later page that comes back empty while, say, 20 messages are already shown still
            // takes this path rather than failureLoadData. The answer is kept on the fragment
            // before successLoadData is called.
            messageFragment.dtoMessage = result;
            messageFragment.successLoadData();
        } else {
            messageFragment.failureLoadData();
        }
    }
}
