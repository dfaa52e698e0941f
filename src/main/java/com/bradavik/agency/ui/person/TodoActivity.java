/*
 * Shows the user's pending items in a paged list. loadList requests page pageNo with a
 * WaitToDoCallback bound to this activity, and showList or showEmpty render the result from the
 * response field. Pull-to-refresh resets pageNo to 1 and loading more increments it; page 1
 * replaces the items while later pages append. The static needRefresh flag makes the next onResume
 * reload from page 1.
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
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.dto.DtoWaitToDo;
import com.bradavik.agency.entity.EntityWaitToDo;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ViewInject;

/**
 * 包 名 : com.bradavik.agency.ui.person;
 * 描 述 : 待办事项页面
 */
@SuppressWarnings("unchecked")
public class TodoActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listViewToDoList)
    public AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;

    /**
     * showList reads itemList and totalCount from this, so it must be set before showList runs.
     */
    DtoWaitToDo response;
    private TodoAdapter adapter;
    private int pageNo = 1;
    /**
     * The same list instance backs the adapter; it is cleared only when page 1 is shown.
     */
    List<EntityWaitToDo> items = new ArrayList<EntityWaitToDo>();

    /*
    为 true 时在 onResume 中从第一页重新加载列表
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);
        subTag = "通知列表页面";
        init();
    }

    @Override
    protected void initData() {
        // Cleared here so a flag left set earlier does not cause a second load on the first
        // onResume.
        needRefresh = false;
        adapter = new TodoAdapter(listView, items, R.layout.list_item_wait_todo);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        loadList();
    }

    private void loadList() {
        MessageApi api = MessageApi.getInstance();
        api.getWaitToDoList(pageNo, new WaitToDoCallback(this, this));
    }

    /**
     * Page 1 clears the list and ends the refresh indicator; later pages end the load indicator
     * and append. With totalCount 25 and ten items per page, the footer state is 2 after pages 1
     * and 2 and becomes 1 once all 25 items are held.
     */
    final void showList() {
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (pageNo == 1) {
            items.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }

        items.addAll(response.itemList);
        if (items.size() >= response.totalCount) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(2);
        }

        adapter.refresh(items);
    }

    /**
     * On page 1 the list is emptied and the no-data view shown; on a later page the items already
     * loaded stay. Either way the footer state becomes 0.
     */
    final void showEmpty() {
        if (pageNo == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            items.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }

        listView.setFooterState(0);
        adapter.refresh(items);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new TodoItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    @Override
    public void onLoad() {
        // The page number is advanced before the request, so showList and showEmpty treat the
        // response as a later page.
        pageNo = pageNo + 1;
        loadList();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            this.pageNo = 1;
            loadList();
        }
    }

    public class TodoAdapter extends MAdapter {

        TodoAdapter(AbsListView mListView, Collection<EntityWaitToDo> c, int layout) {
            super(mListView, c, layout);
        }

        @Override
        public void convert(AdapterHolder holder, Object item, boolean isScrolling, int position) {
            EntityWaitToDo entity = (EntityWaitToDo) item;
            bindItem(holder, entity, isScrolling, position);
        }

        /**
         * The prompt is first set to the comment; SETUSERNAME and FILE items then get a default
         * text when the comment is empty, while other types keep the comment as is.
         */
        public void bindItem(AdapterHolder holder, EntityWaitToDo item, boolean isScrolling, int position) {
            holder.setText(R.id.textMessage, item.activityName);
            holder.setText(R.id.textPrompt, item.comment);
            holder.setText(R.id.textTime, DateFormatUtils.formatDateTime(item.updatedDate));
            final String activityType = item.activityType;
            if (activityType.equals("SETUSERNAME")) {
                holder.setText(R.id.textPrompt, TextUtils.isEmpty(item.comment) ? "设置用户名，有助于保护您的账户安全。" : item.comment);
            } else if (activityType.equals("FILE")) {
                holder.setText(R.id.textPrompt, TextUtils.isEmpty(item.comment) ? "您办理的业务需要上传资料，点击查看详情。" : item.comment);
            }
        }
    }

    /**
     * The lookup runs on the upper-cased input, so file, File and FILE all resolve to the same
     * constant.
     */
    final ConstantsState.ScheduleType parseScheduleType(String name) {
        // Upper-cases the name with the root locale. A name with no matching constant throws
        // IllegalArgumentException, and a null name throws NullPointerException.
        ConstantsState.ScheduleType type = ConstantsState.ScheduleType.valueOf(name.toUpperCase(Locale.ROOT));
        return type;
    }
}
