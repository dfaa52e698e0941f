package com.bradavik.agency.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.AutoListView;
import com.dxl.utils.view.BaseListAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.net.RequestManager;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.dto.DtoWaitToDo;
import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityWaitToDo;
import com.bradavik.agency.utils.DateUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 消息通知列表页面
 */
public class MessageListActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	/**
	 * 是否需要刷新数据
	 */
	public static boolean needRefresh = false;
	/**
	 * 待办列表
	 */
	@ViewInject(R.id.listViewToDoList)
	public AutoListView toDoListView;
	/**
	 * 系统消息列表
	 */
	@ViewInject(R.id.listViewSystemMessage)
	public AutoListView systemMessageListView;
	@ViewInject(R.id.imageViewNoData)
	public ImageView noDataImage;
	@ViewInject(R.id.textViewNoData)
	public TextView noDataText;
	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;
	@ViewInject(R.id.textToDoList)
	public TextView toDoTabText;
	@ViewInject(R.id.imageToDoList)
	public ImageView toDoTabImage;
	@ViewInject(R.id.textSystemMessage)
	public TextView systemMessageTabText;
	@ViewInject(R.id.textToDoCount)
	public TextView toDoCountText;
	@ViewInject(R.id.textSystemMessageCount)
	public TextView systemMessageCountText;
	@ViewInject(R.id.imageSystemMessage)
	public ImageView systemMessageTabImage;
	/**
	 * 待办列表项集合
	 */
	public List<EntityWaitToDo> toDoItems = new ArrayList<EntityWaitToDo>();
	/**
	 * 系统消息集合
	 */
	public List<EntityMessage> systemMessages = new ArrayList<EntityMessage>();
	/**
	 * 当前显示的数据标签 1=系统消息，2=待办列表
	 */
	private int currentTab = 1;
	/**
	 * 系统消息当前页码
	 */
	private int systemMessagePage = 1;
	/**
	 * 待办列表当前页码
	 */
	private int toDoPage = 1;
	/**
	 * 待办数据结果
	 */
	DtoWaitToDo waitToDoDto;
	/**
	 * 系统消息数据结果
	 */
	DtoMessage messageDto;
	/**
	 * 系统消息列表适配器
	 */
	SystemMessageAdapter systemMessageAdapter;
	/**
	 * 待办列表项适配器
	 */
	private ToDoAdapter toDoAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);
		subTag = "\u901a\u77e5\u5217\u8868\u9875\u9762";
		init();
	}
	
	@Override
	protected void initData() {
		// Cleared because creation already loads fresh data, so onResume right after creation does
		// not also reload the to-do list.
		needRefresh = false;
		//初始化待办列表适配器
		toDoAdapter = new ToDoAdapter(toDoListView, toDoItems, R.layout.list_item_wait_todo);
		//初始化消息列表适配器
		systemMessageAdapter = new SystemMessageAdapter(systemMessageListView, systemMessages, R.layout.list_item_message);
		//设置待办列表适配器，刷新监听器，底部加载监听器
		toDoListView.setAdapter(toDoAdapter);
		// Both lists share this activity as listener; onRefresh and onLoad pick the list by
		// currentTab, not by which view fired, so currentTab must match the visible list.
		toDoListView.setOnRefreshListener(this);
		toDoListView.setOnLoadListener(this);
		//设置消息列表适配器，刷新监听器，底部加载监听器
		systemMessageListView.setAdapter(systemMessageAdapter);
		systemMessageListView.setOnRefreshListener(this);
		systemMessageListView.setOnLoadListener(this);
		//加载当前标签的列表内容
		loadPage(currentTab, systemMessagePage);
	}

	/**
	 * 加载列表页面内容
	 * @param pageType 页面编号 1=系统消息列表，2=待办列表
	 * @param page 页码
	 */
	private void loadPage(final int pageType, final int page) {
		// 如果是系统消息页面
		if (pageType == 1) {
			// The callback keeps pageType and page, so each result goes to the list and page it
			// was requested for, even if the user has changed tabs since.
			RequestManager.getInstance().getSystemMessageList(page, new SystemMessageCallback(this, this, pageType, page));
		} else {
			RequestManager.getInstance().getWaitToDoList(page, new WaitToDoCallback(this, this, pageType, page));
		}
	}

	/**
	 * 根据列表加载结果，展示数据
	 * @param pageType 页面编号 1=系统消息列表，2=待办列表
	 * @param page 页码
	 */
	final void showLoadResult(DtoWaitToDo dto, DtoMessage dto2, int pageType, int page) {
		//隐藏无数据提示
		noDataLayout.setVisibility(View.GONE);
		// 如果等于系统消息列表
		if (pageType == 1) {
			// 显示消息列表
			systemMessageListView.setVisibility(View.VISIBLE);
			//如果加载的是第一页
			if (page == 1) {
				//清空消息集合，并结束刷新
				systemMessages.clear();
				// Page 1 ends the pull-down refresh and replaces the collection; any later page
				// ends the footer load and is appended.
				systemMessageListView.onRefreshComplete();
			} else {
				//结束加载
				systemMessageListView.onLoadComplete();
			}
			//将最新的数据加入到集合中
			systemMessages.addAll(dto2.itemList);
			// 如果集合数量已经达到总数
			if (systemMessages.size() >= dto2.totalCount) {
				// 隐藏加载进度条，显示没有更多啦
				systemMessageListView.setFooterState(1);
			} else {
				// 隐藏没有更多啦，显示加载进度条
				systemMessageListView.setFooterState(2);
			}
			//刷新消息列表
			systemMessageAdapter.refresh(systemMessages);
		}
		// 否则等于待办列表
		else {
			// 显示待办列表
			toDoListView.setVisibility(View.VISIBLE);
			//如果加载的是第一页
			if (page == 1) {
				//清空待办集合，并结束刷新
				toDoItems.clear();
				// Same rules as the system message branch: page 1 replaces, later pages append.
				toDoListView.onRefreshComplete();
			} else {
				//结束加载
				toDoListView.onLoadComplete();
			}
			//将最新的数据加入到集合中
			toDoItems.addAll(dto.itemList);
			// 如果集合数量已经达到总数
			if (toDoItems.size() >= dto.totalCount) {
				// 隐藏加载进度条，显示没有更多啦
				toDoListView.setFooterState(1);
			} else {
				// 隐藏没有更多啦，显示加载进度条
				toDoListView.setFooterState(2);
			}
			//刷新待办列表
			toDoAdapter.refresh(toDoItems);
		}
	}

	/**
	 * 显示一个空的状态
	 * @param pageType 页面编号 1=系统消息列表，2=待办列表
	 * @param page 页码
	 */
	final void showEmptyState(int pageType, int page) {
		//显示无数据提示
		noDataLayout.setVisibility(View.VISIBLE);
		// 如果等于系统消息列表
		if (pageType == 1) {
			//设置图标文字
			noDataImage.setImageResource(R.drawable.ic_list_no_data_sys_msg);
			// The no-data image and text are shared by both tabs, so each branch sets its own
			// before showing them.
			noDataText.setText("\u6682\u65e0\u7cfb\u7edf\u6d88\u606f");
			//如果加载的是第一页
			if (page == 1) {
				//清空消息集合，并结束刷新
				systemMessages.clear();
				// Only page 1 clears the collection; after a later page the items stay in the
				// collection while the list is hidden.
				systemMessageListView.onRefreshComplete();
			} else {
				//结束加载
				systemMessageListView.onLoadComplete();
			}
			//隐藏加载更多提示
			systemMessageListView.setFooterState(0);
			//刷新消息列表
			systemMessageAdapter.refresh(systemMessages);
			//隐藏消息列表
			systemMessageListView.setVisibility(View.GONE);
		}
		// 否则等于待办列表
		else {
			//设置图标文字
			noDataImage.setImageResource(R.drawable.ic_list_no_data_wait_msg);
			noDataText.setText("\u606d\u559c\u60a8\uff0c\u6682\u65e0\u5f85\u529e\u4e8b\u9879");
			//如果加载的是第一页
			if (page == 1) {
				//清空待办集合，并结束刷新
				toDoItems.clear();
				toDoListView.onRefreshComplete();
			} else {
				//结束加载
				toDoListView.onLoadComplete();
			}
			//隐藏加载更多提示
			toDoListView.setFooterState(0);
			//刷新待办列表
			toDoAdapter.refresh(toDoItems);
			//隐藏待办列表
			toDoListView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initListener() {
		//设置消息列表项的点击事件
		systemMessageListView.setOnItemClickListener(new SystemMessageItemClickListener(this));
		//设置待办列表项的点击事件
		toDoListView.setOnItemClickListener(new WaitToDoItemClickListener(this));
	}

	/**
	 * 将服务器返回的日程类型解析成适合客户端使用的日程类型
	 * @param type string类型的日程类型
	 * @return 日程类型枚举值
	 */
	final ConstantsState.ScheduleType parseScheduleType(String type) {
		// valueOf throws IllegalArgumentException when the upper-cased text matches no
		// ScheduleType constant; a null type throws NullPointerException.
		type = type.toUpperCase();
		return ConstantsState.ScheduleType.valueOf(type);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.buttonReturn:
			finish();
			break;
			//消息模块
		case R.id.btnSystemMessage:
			currentTab = 1;
			toDoListView.setVisibility(View.GONE);
			systemMessageListView.setVisibility(View.VISIBLE);
			toDoTabText.setTextColor(getResources().getColor(R.color.text_color));
			systemMessageTabText.setTextColor(getResources().getColor(R.color.green));
			toDoTabImage.setVisibility(View.GONE);
			systemMessageTabImage.setVisibility(View.VISIBLE);
			// A tab reloads only when its collection is empty; otherwise the kept items show again
			// and its page counter is left as it was.
			if (systemMessages.isEmpty()) {
				loadPage(currentTab, systemMessagePage);
			}else{
				// The no-data layout is shared, so an empty prompt left by the other tab must be
				// hidden here.
				if (noDataLayout.getVisibility() == View.VISIBLE) {
					noDataLayout.setVisibility(View.GONE);
				}
			}
			break;
			//待办模块
		case R.id.btnToDoList:
			currentTab = 2;
			toDoListView.setVisibility(View.VISIBLE);
			systemMessageListView.setVisibility(View.GONE);
			toDoTabText.setTextColor(getResources().getColor(R.color.green));
			systemMessageTabText.setTextColor(getResources().getColor(R.color.text_color));
			toDoTabImage.setVisibility(View.VISIBLE);
			systemMessageTabImage.setVisibility(View.GONE);
			if (toDoItems.isEmpty()) {
				loadPage(currentTab, toDoPage);
			} else{
				if (noDataLayout.getVisibility() == View.VISIBLE) {
					noDataLayout.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
	
	@Override
	public void onLoad() {
		// 根据当前页面加载下一页内容
		switch (currentTab) {
		case 1:
			// The counter goes up before the request, so the next page is asked for.
			systemMessagePage ++;
			loadPage(currentTab, systemMessagePage);
			break;
		case 2:
			toDoPage ++;
			loadPage(currentTab, toDoPage);
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		// 根据当前页面刷新内容
		switch (currentTab) {
		case 1:
			// Resetting to 1 makes showLoadResult clear the collection instead of appending.
			systemMessagePage = 1;
			loadPage(currentTab, systemMessagePage);
			break;
		case 2:
			toDoPage = 1;
			loadPage(currentTab, toDoPage);
			break;
		}
	}
	
	/**
	 * 消息列表适配器
	 */
	public class SystemMessageAdapter extends BaseListAdapter<EntityMessage> {
		
		public SystemMessageAdapter(AbsListView paramAbsListView,
				Collection<EntityMessage> paramCollection, int itemLayoutId) {
			super(paramAbsListView, paramCollection, itemLayoutId);
		}
		
		@Override
		public void convert(AdapterHolder helper, EntityMessage item,
				boolean isScrolling, int position) {
			//消息标题
			helper.setText(R.id.textMessageTitle, item.msgtitle);
			//消息内容
			helper.setText(R.id.textMessageContent, item.msgContent);
			//消息发送时间
			helper.setText(R.id.textTime, DateUtil.formatDate(item.createdDate));
			View notRead = helper.getView(R.id.imageNotRead);
			// Both branches set visibility because row views are reused between items.
			if (item.isRead) {
				notRead.setVisibility(View.GONE);
			} else {
				notRead.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	/**
	 * 待办列表适配器
	 */
	public class ToDoAdapter extends BaseListAdapter<EntityWaitToDo> {
		
		public ToDoAdapter(AbsListView paramAbsListView,
				Collection<EntityWaitToDo> paramCollection, int itemLayoutId) {
			super(paramAbsListView, paramCollection, itemLayoutId);
		}
		
		@Override
		public void convert(AdapterHolder helper, EntityWaitToDo item,
				boolean isScrolling, int position) {
			helper.setText(R.id.textMessage, item.activityName);
			//任务提示
			helper.setText(R.id.textPrompt, item.comment);
			helper.setText(R.id.textTime, DateUtil.formatDate(item.updatedDate));
			String activityType = item.activityType;
			// A null activityType throws NullPointerException here.
			if (activityType.equals("SETUSERNAME")) {
				String taskPrompt = item.comment;
				if (TextUtils.isEmpty(taskPrompt)) {
					taskPrompt = "\u8bbe\u7f6e\u7528\u6237\u540d\uff0c\u6709\u52a9\u4e8e\u4fdd\u62a4\u60a8\u7684\u8d26\u6237\u5b89\u5168\u3002";
				}
				helper.setText(R.id.textPrompt, taskPrompt);
			} else if (activityType.equals("FILE")) {
				String taskPrompt = item.comment;
				if (TextUtils.isEmpty(taskPrompt)) {
					taskPrompt = "\u60a8\u529e\u7406\u7684\u4e1a\u52a1\u9700\u8981\u4e0a\u4f20\u8d44\u6599\uff0c\u70b9\u51fb\u67e5\u770b\u8be6\u60c5\u3002";
				}
				helper.setText(R.id.textPrompt, taskPrompt);
			}
		}
		
	}
	
	/**
	 * 页面返回时刷新待办列表和消息数量
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//如果需要刷新
		if (needRefresh) {
			needRefresh = false;
			//重置页码
			toDoPage = 1;
			//重新加载待办列表
			loadPage(2, toDoPage);
		}
		// With no messageCount the badges keep whatever text they had.
		EntityMessageCount messageCount = BaseApplication.messageCount;
		if (messageCount != null) {
			// Counts of zero or less show an empty badge; 3 shows "3".
			toDoCountText.setText(String.valueOf(messageCount.waitmsgcount > 0 ? messageCount.waitmsgcount : ""));
			systemMessageCountText.setText(String.valueOf(messageCount.sysmsgcount > 0 ? messageCount.sysmsgcount : ""));
		}
	}
}
