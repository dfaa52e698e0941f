/*
 * Lists questions grouped by category. loadQuestionTabList fetches the categories, and choosing
 * one through QuestionTabTouchListener calls questionTabRefreshAdapter to move the highlight and
 * show that category's questions. Each category position keeps its cached rows in questionListList
 * and its page number in pageIndexList. questionTab stores the position plus one, which is the
 * value sent to getQuestionList. Responses arrive through QuestionTabCallback and
 * QuestionListCallback, which are given this fragment.
 */
package com.bradavik.agency.ui.information;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.MListView;
import com.dxl.utils.view.PullToRefreshView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.QuestionListAdapter;
import com.bradavik.agency.adapter.recycler.QuestionTabAdapter;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityQuestionList;
import com.bradavik.agency.entity.EntityQuestionTypeList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_question)
public class QuestionFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    public static final String TAG = "QuestionFragment";
    /**
     * Indexed by category position; it is null until set, which onFooterLoad checks for.
     */
    int[] pageIndexList;
    List<List<EntityQuestionList>> questionListList;
    List<EntityQuestionTypeList> entityQuestionTypeLists;

    @ViewInject(R.id.pullToRefreshView)
    PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.listQuestion)
    MListView listQuestion;
    @ViewInject(R.id.recyclerViewQuestionTab)
    RecyclerView recyclerViewQuestionTab;

    QuestionTabAdapter questionTabRecyclerAdapter;
    QuestionListAdapter questionListAdapter;
    ArrayList<EntityQuestionList> questionLists;

    /**
     * One more than the selected category position; for example, position 2 is stored as 3.
     */
    int questionTab;
    int questionDefaultPageIndex = 1;
    /**
     * Stays 0 when the current city is not found in the city database.
     */
    private int defaultCityID = 0;

    @Override
    protected void initData() {
        this.subTag = QuestionFragment.TAG;
        EntityNewCity city = new CityDatabase(context).queryCity(0, BaseApplication.city);
        if (city != null) {
            defaultCityID = city.ID;
        }
        questionLists = new ArrayList<>();
        // questionLists is the one list bound to the adapter; each category switch clears and
        // refills it.
        questionListAdapter = new QuestionListAdapter(listQuestion, questionLists, R.layout.list_item_question_list);
        listQuestion.setAdapter(questionListAdapter);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);
        loadQuestionTabList();
    }

    @Override
    protected void initListener() {
        listQuestion.setOnItemClickListener(new QuestionItemClickListener(this));
        recyclerViewQuestionTab.addOnItemTouchListener(new QuestionTabTouchListener(this, recyclerViewQuestionTab));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 加载问答分类列表
     */
    private void loadQuestionTabList() {
        ApiClient.getInstance().getQuestionTypeList(new QuestionTabCallback(this, context));
    }

    /**
     * 刷新问答tab
     */
    final void questionTabRefreshAdapter(int position) {
        // Requires questionTab to be at least 1 and the category, page and cache tables to be
        // filled, since the old highlight is found at questionTab - 1. Both changed items are
        // redrawn. A category still at page 1 with an empty cache is then fetched, and any other
        // category is shown from its cache.
        entityQuestionTypeLists.get(questionTab - 1).isShow = false;
        entityQuestionTypeLists.get(position).isShow = true;
        questionTabRecyclerAdapter.notifyItemChanged(questionTab - 1);
        questionTabRecyclerAdapter.notifyItemChanged(position);
        questionTab = position + 1;
        questionDefaultPageIndex = pageIndexList[position];
        questionLists.clear();
        if (questionDefaultPageIndex == 1 && ListUtils.isEmpty(questionListList.get(position))) {
            loadQuestionList();
        } else {
            questionLists.addAll(questionListList.get(position));
            questionListAdapter.refresh(questionLists);
        }
    }

    public void scrollToCenter() {
    }

    /**
     * 加载问答列表
     */
    final void loadQuestionList() {
        // Sends the 1-based category, the city ID and the current page.
        ApiClient.getInstance().getQuestionList(questionTab, defaultCityID, questionDefaultPageIndex, new QuestionListCallback(this, context));
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Without a page table there is nothing to load, so both indicators are closed to stop the
        // spinner.
        if (pageIndexList != null) {
            questionDefaultPageIndex = pageIndexList[questionTab - 1];
            loadQuestionList();
        } else {
            pullToRefreshView.onFooterLoadComplete();
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling down only closes the indicator; no reload is requested.
        pullToRefreshView.onHeaderRefreshComplete();
    }
}
