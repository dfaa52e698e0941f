/*
 * Shows a paged list of the enterprise's messages with pull-to-refresh and load-more, a badge for
 * the pending count, and a mark-all-read action. initData connects the adapter and both list
 * listeners, sets the badge from the shared home info, and requests page 1. onRefresh resets
 * pageIndex to 1 and onLoad increments it, and both then call loadList, which hands this activity
 * to MessageListCallback. successLoadData reads dtoMessage, which this class never assigns, so its
 * caller must set that field first. Both result handlers use pageIndex to decide whether to
 * replace the list or append to it.
 */
package com.bradavik.agency.ui.enterprise.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.MessageListAdapter2;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseHomeInfo;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseApplicationListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息列表页
 */
public class EnterpriseMessageActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewMessage)
    AutoListView listViewMessage;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @ViewInject(R.id.textWaitTodoCount)
    TextView textWaitTodoCount;

    MessageListAdapter2 adapter;
    DtoMessage dtoMessage;
    /**
     * The adapter is built over this same list and is refreshed with it, so the list is cleared
     * and appended in place and never replaced.
     */
    public List<EntityMessage> entityMessageList = new ArrayList<>();//存放cell数据的集合
    /**
     * Starts at 1, and the value 1 is what tells the result handlers that the whole list should be
     * replaced.
     */
    private int pageIndex = 1;//生成列表页面的时候显示第几页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_message);
        subTag = "企业的消息列表页面";
        init();
    }

    @Override
    protected void initData() {
        adapter = new MessageListAdapter2(listViewMessage, entityMessageList, R.layout.list_item_enterprise_message);//创建adapter
        listViewMessage.setAdapter(adapter);
        listViewMessage.setOnRefreshListener(this);//刷新监听
        listViewMessage.setOnLoadListener(this);//加载更多监听
        DtoEnterpriseHomeInfo enterpriseHomeInfo = BaseApplication.enterpriseHomeInfo;
        // The badge is shown only when a home info snapshot exists and its count is positive; a
        // null snapshot or a count of 0 hides it.
        if (enterpriseHomeInfo != null && enterpriseHomeInfo.waitMsgCount > 0) {
            // The empty-string prefix turns the int into text, so setText gets a CharSequence and
            // not a resource id.
            textWaitTodoCount.setText("" + enterpriseHomeInfo.waitMsgCount);
            textWaitTodoCount.setVisibility(View.VISIBLE);
        } else {
            textWaitTodoCount.setVisibility(View.GONE);
        }
        loadList();
    }

    @Override
    protected void initListener() {
        listViewMessage.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn://返回上个页面
                finish();
                break;
            case R.id.relativeWaitTodo://点击跳转至未办理页面
                startActivity(new Intent(context, EnterpriseApplicationListActivity.class));
                break;
            case R.id.btnImageRight:
                // The callback gets both this activity and the context.
                AccountDataManager.getInstance().markAllMessagesRead(new MarkAllReadCallback(this, context));
                break;
        }
    }

    //调用获取消息列表
    private void loadList() {
        AccountDataManager.getInstance().getMessageList(pageIndex, new MessageListCallback(this, this));
    }

    //加载消息列表数据成功后处理
    final void successLoadData() {
        relativeNoData.setVisibility(View.GONE);
        listViewMessage.setVisibility(View.VISIBLE);
        // Page 1 comes from the first load or a refresh, so old items are dropped and the refresh
        // indicator is ended; any later page only ends the load-more indicator.
        if (pageIndex == 1) {
            entityMessageList.clear();
            listViewMessage.onRefreshComplete();
        } else {
            listViewMessage.onLoadComplete();
        }
        entityMessageList.addAll(dtoMessage.itemList);//获取消息列表
        // Example: with totalCount 25, pages holding 10, 10 and 5 items give size 25, so the
        // footer is set to state 1; after two pages (20 of 25) it is set to state 2, meaning more
        // remain.
        if (entityMessageList.size() >= dtoMessage.totalCount) {//已加载条数是否达到总条数
            listViewMessage.setFooterState(1);
        } else {
            listViewMessage.setFooterState(2);
        }
        adapter.refresh(entityMessageList);
    }

    //加载消息列表数据失败后处理
    final void failureLoadData() {
        // Any failure swaps the list for the no-data view, even when earlier pages were already
        // loaded.
        relativeNoData.setVisibility(View.VISIBLE);
        listViewMessage.setVisibility(View.GONE);
        if (pageIndex == 1) {
            entityMessageList.clear();
            listViewMessage.onRefreshComplete();
        } else {
            listViewMessage.onLoadComplete();
        }
        listViewMessage.setFooterState(0);
        adapter.refresh(entityMessageList);
        listViewMessage.setVisibility(View.GONE);
    }

    //加载更多
    @Override
    public void onLoad() {
        // The page is advanced before the request, so the request asks for the next page.
        pageIndex++;
        loadList();
    }

    //刷新页面
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
