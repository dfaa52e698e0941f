/*
 * Shows a paged list of system messages, fetched ten per request through Network_Message, with
 * pull-to-refresh, load-more and a no-data layout. initData creates the list and adapter and
 * starts the first load. onRefresh and onLoad adjust the shared pageIndex before each
 * AsyncTaskLoadMsg runs, passing 0 for refresh or 1 for load-more. onPostExecute replaces or
 * appends entries in the list that MsgAdapter renders, and sets the footer from the server's total
 * count. Tapping a row opens SystenMsgShowActivity with that message and marks it read locally.
 */
package com.bradavik.agency.ui.sysmsg;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.Entity_Ret_And_SystemMsgList;
import com.bradavik.agency.entity.Entity_SystemMsg;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表
 *
 */
public class SystemMessageFragment extends BaseFragment implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener{

	public static final String TAG = "系统消息列表";
	
	/**
	 * Kept from onCreateView because MsgAdapter.getView inflates rows with it.
	 */
	private LayoutInflater inflater;
	
	private View view;

	private ImageView imageSlidingMenu;
	private TextView  textView_messageCount;
	private RelativeLayout layoutNoData;//无数据时显示
	
	private AutoListView autoListView;
	private MsgAdapter adapter;
	
	/**
	 * 1-based page to request next: reset to 1 on refresh, raised before a load-more, and lowered
	 * again when that load-more fails.
	 */
	private int pageIndex = 1;
	/**
	 * Shared by the adapter, the item click listener and the load task; every change is followed
	 * by notifyDataSetChanged on the UI thread.
	 */
	private List<Entity_SystemMsg> list;
	
	private Network_Message network;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater.inflate(R.layout.activity_system_msg,container,false);
		initView();
		initData();
		initListener();
		return view;
	}
	
	@Override
	public void initView() {
		mActivity = getActivity();
		if (mActivity==null) {
			mActivity = MainActivity.mainActivity;
		}
		setContext(mActivity);
		textView_messageCount = (TextView) view.findViewById(R.id.textView_messageCount);
		imageSlidingMenu = (ImageView) view.findViewById(R.id.ac_c_counselor_flip);
		layoutNoData = (RelativeLayout) view.findViewById(R.id.relativeLayout_no_data);//暂无数据布局父布局
		autoListView = (AutoListView) view.findViewById(R.id.listView_sys_msg);
	}

	@Override
	public void initData() {
		 network = Network_Message.getInstance();
		 adapter = new MsgAdapter();
		 // The list must exist before setAdapter on the next line, because the adapter's getCount
		 // reads list.size().
		 list = new ArrayList<Entity_SystemMsg>();
		 autoListView.setAdapter(adapter);//设置消息适配器
		 autoListView.setOnRefreshListener(this);
		 autoListView.setOnLoadListener(this);
		 // The first load runs in refresh mode (0) with pageIndex at its initial value of 1.
		 new AsyncTaskLoadMsg().execute(0);//第一次加载数据
	}

	@Override
	public void initListener() {
		imageSlidingMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSlidingMenu();
			}
		});
		autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// AutoListView positions include a header at 0 and a footer at list.size()+1, so
				// data rows map to position-1. E.g. with 3 messages, positions 1 to 3 open list
				// items 0 to 2, and positions 0 and 4 are ignored.
				if (position!=0&&position!=list.size()+1) {
					MobclickAgent.onEvent(getContext(), "SystemMsg_id_1");//友盟统计id
					Entity_SystemMsg msg = list.get(position-1);
					// The message goes in as an extra under the key "entity", which
					// SystenMsgShowActivity reads back with getSerializableExtra.
					startActivity(new Intent(getContext(), SystenMsgShowActivity.class).putExtra("entity", msg));
					// Marks the row read in the local copy so its unread icon disappears at once;
					// the server update is sent by the opened activity.
					if (msg.isread==0) {
						msg.isread = 1;
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}


	@Override
	public void onLoad() {
		// The page is raised before the request so the background task fetches the next one; with
		// no connection, it is put back and the load indicator stopped. For example, from page 2 a
		// failed check leaves pageIndex at 2.
		pageIndex += 1;
		if (HardwareStateCheck.isConectInternet(getContext())) {
			new AsyncTaskLoadMsg().execute(1);
		}else {
			pageIndex -= 1;
			showShortToast("您的网络出错了，请检查网络连接");
			autoListView.onLoadComplete();
		}
	}
	@Override
	public void onRefresh() {
		// The page is reset to the first one even when the network check below fails.
		pageIndex = 1;//初始化页码为1
		if (HardwareStateCheck.isConectInternet(getContext())) {
			new AsyncTaskLoadMsg().execute(0);
		}else {
			showShortToast("您的网络出错了，请检查网络连接");
			autoListView.onRefreshComplete();
		}
	}
	
	class AsyncTaskLoadMsg extends AsyncTask<Integer, Void, Void>{
		private Entity_Ret_And_SystemMsgList ret_And_SystemMsgList;
		/**
		 * Chooses between refresh handling (0: clear then fill, stop refresh) and load-more
		 * handling (1: append, stop load, undo page on failure).
		 */
		private int msgWhat = 0;//0:下拉刷新 1：加载
		@Override
		protected Void doInBackground(Integer... params) {
			msgWhat = params[0];
			// Page size is fixed at 10, and pageIndex is read on the background thread when the
			// task runs.
			ret_And_SystemMsgList = network.msglist( 10, pageIndex);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null result or a ret other than "OK" shows a toast and ends in returnAndDataOp,
			// leaving the current entries in place.
			if (ret_And_SystemMsgList==null) {
				showShortToast("服务器繁忙，请稍候重试");
				returnAndDataOp();
			}else if (!ret_And_SystemMsgList.ret.equals("OK")) {
				showShortToast(ret_And_SystemMsgList.message);
				returnAndDataOp();
			}else if (ret_And_SystemMsgList.list.size()==0) {
					layoutNoData.setVisibility(View.VISIBLE);
				if (msgWhat==0) {
					list.clear();
				}
				returnAndDataOp();
			}else{
				layoutNoData.setVisibility(View.GONE);
				if (msgWhat==0) {
					autoListView.onRefreshComplete();
					list.clear();
				}else if (msgWhat==1) {
					autoListView.onLoadComplete();
				}
				list.addAll(ret_And_SystemMsgList.list);//添加数据
				// resultcount is the server's total. With 25 in total, pages of 10 bring the list
				// to 10, 20, then 25, and only the third page sets footer state 1; the earlier
				// pages set state 2.
				if (list.size()>=ret_And_SystemMsgList.resultcount) {//没有更多数据
					autoListView.setFooterState(1);
				}else {
					autoListView.setFooterState(2);
				}
				adapter.notifyDataSetChanged();
			}
		}
		
		/**
		 * Shared ending for failures and empty pages: it stops the indicator that matches msgWhat,
		 * undoes the page increment only for load-more, sets footer state 0 and redraws.
		 */
		private void returnAndDataOp(){
			if (msgWhat==0) {
				autoListView.onRefreshComplete();
			}else if (msgWhat==1) {
				autoListView.onLoadComplete();
				pageIndex -= 1;
			}
			autoListView.setFooterState(0);//初始化加载
			adapter.notifyDataSetChanged();
		}

	}
	/**
	 * 消息列表适配器
	 *
	 */
	class MsgAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {
				// A row is inflated only when no recycled view is offered; its children are cached
				// in a ViewHolder tag, so later calls only rebind the text and unread icon.
				convertView = inflater.inflate(R.layout.list_item_sys_msg, null);
				holder = new ViewHolder();
				holder.textViewTitle = (TextView) convertView.findViewById(R.id.textView_title);
				holder.textViewDate = (TextView) convertView.findViewById(R.id.textView_time);
				holder.imageViewUnRead = (ImageView) convertView.findViewById(R.id.imageView_unread);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			Entity_SystemMsg msg = list.get(position);
			// isread of 0 marks an unread message and shows its unread icon; any other value hides
			// it.
			if (msg.isread==0) {//未读
				holder.imageViewUnRead.setVisibility(View.VISIBLE);
			}else {
				holder.imageViewUnRead.setVisibility(View.GONE);
			}
			holder.textViewTitle.setText(msg.subject);//设置标题
			holder.textViewDate.setText(msg.crateddate);
			return convertView;
		}
		public class ViewHolder{
			TextView textViewTitle;
			TextView textViewMsg;
			TextView textViewDate;
			ImageView imageViewUnRead;
		}
	}
	
	
	@Override
	public void onResume() {
		// Same badge rule as the other pages: hidden at zero, the number itself up to 9, and "9+"
		// above that.
		if (MainActivity.messageCount==0) {
			textView_messageCount.setVisibility(View.GONE);
		}else{
			textView_messageCount.setVisibility(View.VISIBLE);
			int msgCount = MainActivity.messageCount;
			if (msgCount<=9) {
				textView_messageCount.setText(String.valueOf(msgCount));
			}else{
				textView_messageCount.setText("9+");
			}
		}
		super.onResume();
		MobclickAgent.onPageStart( TAG ); //手动统计页面（每个页面一行代码，包括本类）
		MobclickAgent.onResume(mActivity);//统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( TAG ); 
		MobclickAgent.onPause(mActivity);
	}
	

	/** The views of this page set their own listeners; nothing is switched on here. */
	@Override
	public void onClick(View v) {
	}
}
