/*
 * Shows the user's notification messages in a paged list that supports pull-to-refresh and
 * load-more. initData connects the adapter and listeners to the AutoListView and requests page 1.
 * onRefresh resets pageIndex to 1, onLoad advances it, and each request goes through loadData with
 * a MessageListCallback. showMessages and showNoData render the result from the shared messages
 * list and messageDto, and pageIndex decides whether they replace or append. The static
 * needRefresh flag makes the next onResume reload from page 1.
 */
package com.bradavik.agency.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.AutoListView;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MessageListActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewSystemMessage)
    public AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;
    ConstantTokenType tokenType;
    DtoMessage  messageDto;
    MessageAdapter messageAdapter;
    public List<EntityMessage> messages = new ArrayList<>();
    // When set, the list reloads from the first page on the next resume.
    public static boolean needRefresh = false;
    /**
     * 1-based number of the most recent page request; showMessages and showNoData read it to tell
     * a refresh (1) from a load-more (above 1).
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        subTag="通知列表页面";
        init();
    }

    @Override
    protected void initData() {
        needRefresh = false;
        // A missing extra falls back to PERSONAL_TOKEN, so tokenType is not null after this point.
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
        if(tokenType == null ){
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }
        messageAdapter = new MessageAdapter(listView, messages, R.layout.list_item_message);
        listView.setAdapter(messageAdapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        loadData();
    }

    private void loadData(){
        // Requests whatever page pageIndex currently names, so callers set pageIndex before
        // calling this.
        MessageApi.getInstance().getMessageList(pageIndex, new MessageListCallback(this, this));
    }

    /**
     * Needs messageDto to hold the page result; a null messageDto or itemList throws here.
     * Example: with totalCount 25 and pages of 10, sizes 10 and 20 give footer state 2, and the
     * third page reaches 25 and sets footer state 1.
     */
    final void showMessages() {
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            // Page 1 replaces the list, so the old items are cleared before the new page is
            // appended.
            messages.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        messages.addAll(messageDto.itemList);
        if (messages.size() >= messageDto.totalCount) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(2);
        }
        messageAdapter.refresh(messages);
    }

    final void showNoData() {
        // On a later page the existing items are kept in messages and stay in sight.
        if (pageIndex == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            messages.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        listView.setFooterState(0);
        messageAdapter.refresh(messages);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.buttonReturn:
            finish();
            break;
        case R.id.btnImageRight:
            // Calls markAllRead with a MarkAllReadCallback; this method itself does not reload the
            // list.
            MessageApi.getInstance().markAllRead(new MarkAllReadCallback(this, context));
            break;

        default:
            break;
        }
    }

    public class MessageAdapter extends MAdapter {
        public MessageAdapter(AbsListView view, Collection<EntityMessage> mData, int item_layout) {
            super(view, mData, item_layout);
        }

        @Override
        public void convert(AdapterHolder holder, Object item, boolean isScrolling, int position) {
            fillItem(holder, (EntityMessage) item, isScrolling, position);
        }

        public void fillItem(AdapterHolder holder, EntityMessage data, final boolean isScrolling, int position) {
            // Uses msgTitle when it has text and otherwise falls back to msgtitle.
            holder.setText(R.id.textMessageTitle, TextUtils.isEmpty(data.msgTitle) ? data.msgtitle : data.msgTitle);
            holder.setText(R.id.textMessageContent, data.msgContent);
            holder.setText(R.id.textTime, DateFormatUtils.formatTime(data.createdDate));
            if (data.isRead) {
                holder.setViewBackground(R.id.imageNotRead, R.drawable.icon_news_old_16);
            } else {
                holder.setViewBackground(R.id.imageNotRead, R.drawable.icon_news_tips_16);
            }
        }
    }

    @Override
    public void onLoad() {
        // Moves to the next page before requesting it, so showMessages appends instead of
        // replacing.
        pageIndex++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the result replace the whole list and end with
        // onRefreshComplete.
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needRefresh is static and can be set while this screen is in the background; clearing it
        // first limits each set to one reload.
        if(needRefresh){
            needRefresh = false;
            pageIndex = 1;
            loadData();
        }
    }
}
