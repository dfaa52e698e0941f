/*
 * Handles the question-category response by rebuilding the fragment's per-category state. It
 * creates one page counter and one question list per category, indexed from 0 in the server's
 * order, and mounts them in a horizontal tab row. The fragment's questionTab counts from 1, so
 * category n sits at index n - 1. The method then sets the current category and page to 1 and
 * calls loadQuestionList, so the first request runs only after this state exists.
 */
package com.bradavik.agency.ui.information;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.adapter.recycler.QuestionTabAdapter;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.dto.DtoQuestionTypeList;
import com.bradavik.agency.entity.EntityQuestionList;

import java.util.ArrayList;

/**
 * Takes the question categories: shows them in the tab row with the first one selected, gives
 * each its own empty list starting at page 1, and loads the first category's questions.
 */
class QuestionTabCallback extends ApiClient.ApiClientCallBack<DtoQuestionTypeList> {

    private final QuestionFragment fragment;

    QuestionTabCallback(QuestionFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoQuestionTypeList result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!result.isSuccess()) {
            fragment.showShortToast(result.errmsg);
            return;
        }
        // An empty category list keeps the previous tabs and state and loads no questions.
        if (ListUtils.isEmpty(result.itemList)) {
            return;
        }
        int count = result.itemList.size();
        fragment.entityQuestionTypeLists = result.itemList;
        // Both arrays are replaced rather than cleared, so every category's page counter and list
        // restart; for example, three categories give counters {1, 1, 1} and three empty lists.
        fragment.pageIndexList = new int[count];
        fragment.questionListList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            fragment.pageIndexList[i] = 1;
            fragment.questionListList.add(new ArrayList<EntityQuestionList>());
            // Marks only the first category as shown, matching questionTab = 1 below.
            fragment.entityQuestionTypeLists.get(i).isShow = i == 0;
        }
        fragment.questionTabRecyclerAdapter = new QuestionTabAdapter(fragment.getActivity(), fragment.entityQuestionTypeLists);
        fragment.recyclerViewQuestionTab.setLayoutManager(
                new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fragment.recyclerViewQuestionTab.setAdapter(fragment.questionTabRecyclerAdapter);
        fragment.questionTab = 1;
        fragment.questionDefaultPageIndex = 1;
        fragment.loadQuestionList();
    }
}
