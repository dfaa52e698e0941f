/*
 * Shows a paged, pull-to-refresh list of messages in an AutoListView. loadList requests page
 * pageIndex through AccountTopUpService with an ActivityListCallback that holds this fragment.
 * successLoadData and failureLoadData then update the shared list, the footer and the no-data
 * view. onRefresh starts again at page 1, and onLoad asks for the next page.
 */
package com.bradavik.agency.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.MessageListAdapter2;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.entity.EntityMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_activity_message)
public class ActivityMessageFragment extends BaseFragment implements 
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listMessage)
    AutoListView listMessage;
    
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    
    /**
     * Page to request next. A value of 1 means a fresh list, which makes successLoadData and
     * failureLoadData clear the items instead of appending to them.
     */
    private int pageIndex = 1;
    /**
     * The adapter is built around this same list object, and refresh passes it again after each
     * change.
     */
    public List<EntityMessage> entitySystemMessageList = new ArrayList<EntityMessage>();
    MessageListAdapter2 activityMessageAdapter;
    Gson gson;
    
    public static final String TAG = "ActivityMessageFragment";
    /**
     * successLoadData reads itemList and totalCount from it, so it must hold the latest response
     * before that call.
     */
    DtoMessage dtoMessage;//消息列表
    
    @Override
    protected void initData() {
        subTag = "ActivityMessageFragment";
        gson = new Gson();
        
        activityMessageAdapter = new MessageListAdapter2(listMessage, 
                entitySystemMessageList, R.layout.list_item_activity_message);

        listMessage.setAdapter(activityMessageAdapter);
        listMessage.setOnRefreshListener(this);//设置顶部刷新的监听
        listMessage.setOnLoadListener(this);//设置底部刷新的监听
        // Footer state 1 is also what successLoadData sets once every item is loaded, so bottom
        // paging starts off until the first page reports that more items remain.
        listMessage.setFooterState(1);
        
        loadList();        
    }

    @Override
    protected void initListener() {
        listMessage.setOnItemClickListener(new ActivityItemClickListener(ActivityMessageFragment.this));      
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }        
    }

    /**
     * 设置消息已读
     */
    final void setMessageRead(int msgId) {
        // Sends the read mark for msgId; MessageReadCallback gets this fragment and the context
        // for the reply.
        MessageApi.getInstance().markRead(msgId, 
                new MessageReadCallback(ActivityMessageFragment.this, context));
    }

    private void loadList() {
        AccountTopUpService.getInstance().loadMessageList(pageIndex, 
            new ActivityListCallback(ActivityMessageFragment.this, context));
    }
    
    final void successLoadData() {
        relativeNoData.setVisibility(View.GONE);
        listMessage.setVisibility(View.VISIBLE);
        
        // Page 1 replaces the list and ends the pull-down refresh; later pages keep the existing
        // items and end the bottom load.
        if (pageIndex == 1) {
            entitySystemMessageList.clear();
            listMessage.onRefreshComplete();
        } else {
            listMessage.onLoadComplete();
        }
        
        entitySystemMessageList.addAll(dtoMessage.itemList);
        
        // The footer is 2 while items remain. With totalCount 25 and 20 items listed it is 2; once
        // a later page brings the list to 25 it becomes 1.
        if (entitySystemMessageList.size() >= dtoMessage.totalCount) {
            listMessage.setFooterState(1);
        } else {
            listMessage.setFooterState(2);
        }
        
        activityMessageAdapter.refresh(entitySystemMessageList);
    }

    /**
     * Shows the no-data view unless earlier pages are still listed. A failed page 1 empties the
     * list, and any failure sets footer state 1, which stops further paging.
     */
    final void failureLoadData() {
        relativeNoData.setVisibility(pageIndex == 1 || entitySystemMessageList.isEmpty() ? View.VISIBLE : View.GONE);
        listMessage.setVisibility(View.VISIBLE);
        
        if (pageIndex == 1) {
            entitySystemMessageList.clear();
            listMessage.onRefreshComplete();
        } else {
            listMessage.onLoadComplete();
        }
        
        listMessage.setFooterState(1);
        activityMessageAdapter.refresh(entitySystemMessageList);
    }
    
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

    @Override
    public void onLoad() {
        // Increments before the request, so the call asks for the page that follows the last one
        // loaded.
        pageIndex ++;
        loadList();
    }
}
