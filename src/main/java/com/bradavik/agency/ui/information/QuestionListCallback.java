package com.bradavik.agency.ui.information;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.dto.DtoQuestionList;
import com.bradavik.agency.entity.EntityQuestionList;

import java.util.List;

/**
 * Puts one loaded page into its category's list (page 1 replaces the list) and moves the
 * category on to the next page; shows the list when its category is still the one selected.
 */
class QuestionListCallback extends ApiClient.ApiClientCallBack<DtoQuestionList> {

    private final QuestionFragment fragment;
    /** The category and page of the request, as they were when it was sent. */
    private final int questionTab;
    private final int page;

    QuestionListCallback(QuestionFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.questionTab = fragment.questionTab;
        this.page = fragment.questionDefaultPageIndex;
    }

    @Override
    public void onResult(DtoQuestionList result) {
        if (fragment.isAdded()) {
            fragment.pullToRefreshView.onFooterLoadComplete();
            fragment.pullToRefreshView.onHeaderRefreshComplete();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoQuestionList result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!result.isSuccess()) {
            fragment.showShortToast(result.errmsg);
            return;
        }
        List<EntityQuestionList> tabList = fragment.questionListList.get(questionTab - 1);
        if (page == 1) {
            tabList.clear();
        }
        if (!ListUtils.isEmpty(result.itemList)) {
            tabList.addAll(result.itemList);
            fragment.pageIndexList[questionTab - 1] = page + 1;
        } else if (page > 1) {
            fragment.showShortToast("没有更多了");
        }
        if (fragment.questionTab == questionTab) {
            fragment.questionLists.clear();
            fragment.questionLists.addAll(tabList);
            fragment.questionListAdapter.refresh(fragment.questionLists);
        }
    }
}
