/*
 * Shows a paged list of recommendation red packets with their combined amount, plus buttons to
 * recommend, share and request a top-up. onCreateView runs initView, then initListener, then
 * initData, and the first load starts in initData. AsyncTaskLoadRedPackage fetches one page, using
 * the shared redpackagePageIndex, and either replaces the list (option "0") or appends to it
 * (option "1"). Tapping an unopened, unexpired row marks it opened at once, and
 * AsyncTaskOpenRedpackage asks the server to open it. On failure the flag is reset; on success the
 * list is reloaded from page 1 and the total is raised.
 */
package com.bradavik.agency.ui.recommend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RecRedPackageAdapter;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.entity.Entity_RecRedPackage;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_RecRedPackageList;
import com.bradavik.agency.network.Network_RecommendFriend;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.ShareSDKUtils;
import com.dxl.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, pull-to-refresh and scroll-to-load listener, so the list and the buttons
 * all report back to the fragment's fields.
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener,AutoListView.OnRefreshListener,AutoListView.OnLoadListener{
	public static final String TAG = "推荐得红包页面"; 
	private View view;
	private ImageView image_slidingMenu;//打开侧拉菜单
	private TextView textView_messageCount;//未读消息数量
	private Button btnRecommend;//推荐按钮
	private Button btnShare2;//分享按钮
	private Button btnTopUp;//充值按钮
	private TextView textViewSearchHistory;//充值说明
	private TextView textViewMoney;//所有红包的预计金额
	private AutoListView listView_redpackage;//红包列表控件
	
	
	/**
	 * Replaced by the server's diffmoney on each successful load and raised locally after an
	 * opened packet; it is sent to the top-up screen as the "money" extra.
	 */
	private double totalMoney = 0;//所有红包的预计金额
	private Network_RecommendFriend network;//网络处理类
	private RecRedPackageAdapter adapterRedpackage;//红包列表适配器
	private List<Entity_RecRedPackage> redpackageList;//红包数据实体列表
	
	/**
	 * One-based page number read by the load task; onLoad moves it forward, and a failed or empty
	 * append moves it back.
	 */
	private int redpackagePageIndex = 1;//红包列表分页数
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_recommend_new, container, false);
		// initListener and initData use the views found in initView, so initView must run first.
		initView();
		initListener();
		initData();
		return view;
	}

	@Override
	public void initView() {
		// When the fragment has no activity yet, the static MainActivity.mainActivity is used as
		// the context instead.
		mActivity =  getActivity();
		if(mActivity == null)
			mActivity = MainActivity.mainActivity;
		this.setContext(mActivity);
		image_slidingMenu = (ImageView)view.findViewById(R.id.ac_h_home_flip);
		btnRecommend = (Button)view.findViewById(R.id.btnRecommendFriend);
		btnShare2 = (Button)view.findViewById(R.id.btnShare2);
		textView_messageCount = (TextView)view.findViewById(R.id.textView_messageCount);
		btnTopUp = (Button)view.findViewById(R.id.button_top_up);
		textViewMoney = (TextView)view.findViewById(R.id.textView_predict_money);
		listView_redpackage = (AutoListView)view.findViewById(R.id.listView_redpackage);
		textViewSearchHistory = (TextView)view.findViewById(R.id.textView_search_history_record);
		textViewSearchHistory.setText(Html.fromHtml("满10元可申请充值，充值到账时间为3 ~ 5个工作日。"));
	}

	@Override
	public void initData() {
		network = Network_RecommendFriend.getInstance();
		redpackageList = new ArrayList<Entity_RecRedPackage>();
		adapterRedpackage = new RecRedPackageAdapter(getContext(), redpackageList);
		listView_redpackage.setAdapter(adapterRedpackage);
		listView_redpackage.setOnRefreshListener(this);
		listView_redpackage.setOnLoadListener(this);
		
		if(HardwareStateCheck.isConectInternet(getContext()))//检查网络是否可用
			new AsyncTaskLoadRedPackage().execute("0");//第一次加载红包列表
		else
			showShortToast("您的网络出错了，请检查网络连接");//网络不可用时Toast提醒 	
	}

	@Override
	public void initListener() {
		image_slidingMenu.setOnClickListener(this);
		btnRecommend.setOnClickListener(this);
		btnShare2.setOnClickListener(this);
		btnTopUp.setOnClickListener(this);
		
		//列表项点击事件，其中要排除头尾项，因为头尾项没有数据
		listView_redpackage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list has a header at position 0 and a footer after the data, so data row i
				// sits at position i+1. With 3 packets, positions 1 to 3 map to indexes 0 to 2,
				// and position 4 is the footer.
				if(position == 0 || position == redpackageList.size() + 1)//第一项和最后一项是没有数据的，不允许点击
					return;
				//首先判断该项红包是否已经被打开或者过期
				 final Entity_RecRedPackage info = redpackageList.get(position-1);
				 // Only a packet whose isopen and isexpired flags are both 0 starts an open
				 // request; any other row ignores the tap.
				 if(info.isopen == 0&&info.isexpired == 0){//红包没有被打开且没有过期才可以点击
					MobclickAgent.onEvent(getContext(), "");//友盟-统计
					//为了防止重复点击,需要修改item的数据再去刷新界面
					redpackageList.get(position-1).isopen = 1;//一点击不可点击状态，防止用户连续点击
					//远程打开当前红包
					if(HardwareStateCheck.isConectInternet(getContext())) {//检查网络是否可用
						MobclickAgent.onEvent(getContext(), "Recommend_id_8");//友盟-统计
						// The row view's tag is the adapter's ViewHolder, which the task uses to
						// grey out that row after a successful open.
						Object obj = view.getTag();//获取item视图的标签
						RecRedPackageAdapter.ViewHolder holder = (RecRedPackageAdapter.ViewHolder) obj;
						AsyncTaskOpenRedpackage task = new AsyncTaskOpenRedpackage(holder);
						// The entity is set on the task before execute because doInBackground
						// reads its id; the position passed to execute is not used there.
						task.entity_RecRedPackage = info;
						task.execute(position-1);
					}else {
						// The optimistic isopen flag set above is cleared so the packet can be
						// tapped again once the network is back.
						info.isopen = 0;
						showShortToast("您的网络出错了，请检查网络连接");//网络不可用时Toast提醒 
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_h_home_flip: //侧拉菜单按钮
			showSlidingMenu();
			break;
		
		case R.id.button_top_up: //立即充值按钮点击事件
			MobclickAgent.onEvent(getContext(), "Recommend_id_6");//友盟统计
			startActivity(new Intent(getContext(), RecTopupTelChargeActivity.class)
						.putExtra("money", totalMoney));
			break;
		case R.id.btnRecommendFriend: //推荐亲友按钮点击事件
			MobclickAgent.onEvent(getContext(), "Recommend_id_2");//友盟统计
			startActivity(new Intent(mActivity, RecContactsListActivity.class));
			break;
		case R.id.btnShare2: //分享给亲友按钮点击事件
			MobclickAgent.onEvent(getContext(), "Recommend_id_1");//友盟统计
			ShareSDKUtils.showShare(getContext(), "小伙伴们，推荐赢话费啦~~快去抢呀~~~",
					BaseApplication.sharedPreferance.getShareString(),
					ConstantsSDPath.APP_SHARE_IMAGE_NAME);
			break;

		default:
			break;
		}
	}

	/**
	 * The page index moves forward before the network check and is moved back when no
	 * request is sent.
	 */
	@Override
	public void onLoad() {
		//更新页数，发起远程访问
		redpackagePageIndex ++;
		if(HardwareStateCheck.isConectInternet(getContext())) {//检查网络是否可用
			new AsyncTaskLoadRedPackage().execute("1");
		}else {
			redpackagePageIndex --;
			showShortToast("您的网络出错了，请检查网络连接");//网络不可用时Toast提醒
		}
	}

	@Override
	public void onRefresh() {
		//更新页数，清空已有列表，发起远程访问更新列表
		redpackagePageIndex = 1;
		// The page number is reset to 1 even when offline, but the existing list stays until a
		// refresh succeeds.
		if(HardwareStateCheck.isConectInternet(getContext())) {//检查网络是否可用
			new AsyncTaskLoadRedPackage().execute("0");
		}else {
			showShortToast("您的网络出错了，请检查网络连接");//网络不可用时Toast提醒
		}
	}

	@Override
	public void onResume() {
		//判断是否有未读消息
				if(MainActivity.messageCount == 0){//0表示没有未读消息
					textView_messageCount.setVisibility(View.GONE);
				}else{
					textView_messageCount.setVisibility(View.VISIBLE);
					int msgCount = MainActivity.messageCount;
					// Counts above 9 are shortened, so 12 unread messages show as "9+".
					if(msgCount <= 9){
						textView_messageCount.setText(String.valueOf(msgCount));
					}else{
						textView_messageCount.setText("9+");
					}
				}
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(mActivity);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dialogs opened by the open task are closed when the page pauses, so none stay on screen
		// behind another activity.
		closeMessageDialog();
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); //统计页面
		MobclickAgent.onPause(mActivity);
	}
	
	//加载红包列表的异步任务，option=0表示列表刷新，option=1表示列表追加
	class AsyncTaskLoadRedPackage extends AsyncTask<String, Void, Void>{
		private Entity_Ret_And_RecRedPackageList ret_And_RecRedPackageList;
		/**
		 * Holds the option parsed from the first execute argument: 0 means refresh and 1 means
		 * append.
		 */
		private int msgWhat = 0;//返回消息码
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// A non-numeric option would throw NumberFormatException on the background thread.
			msgWhat = Integer.parseInt(params[0]);
			// Requests 10 items per page, using the page number as it is when the task runs.
			ret_And_RecRedPackageList = network.recommentvoucherslist(
					10, redpackagePageIndex);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null result means no usable response and is reported as a busy server.
			if(ret_And_RecRedPackageList == null){//服务器繁忙
				showShortToast("服务器繁忙，请稍候重试");
				updateFooterState();
			}else if(!ret_And_RecRedPackageList.ret.equals("OK")){//不成功
				showShortToast(ret_And_RecRedPackageList.message);
				updateFooterState();
			}else{//成功
				// The server total replaces any amount added locally after opening packets.
				totalMoney = ret_And_RecRedPackageList.diffmoney;//获得预计金额数据
				btnTopUp.setTextColor(getResources().getColor(R.color.white));
				btnTopUp.setBackgroundResource(R.drawable.ic_btn_recharge);
				textViewMoney.setText(Html.fromHtml("红包合计：<font color=#d53b3b>￥"+totalMoney+"元</font>"));
				
				int size = ret_And_RecRedPackageList.list.size();
				// An empty page still ends the refresh or load spinner, and for an append it rolls
				// the page number back.
				if(size == 0){//加载数量为空
					updateFooterState();
				}else{//加载成功,重新设置红包列表
					if(msgWhat == 0){//下拉刷新
						listView_redpackage.onRefreshComplete();
						// The old rows are cleared only after a successful refresh, so a failed
						// refresh keeps them visible.
						redpackageList.clear();//清空已有列表
					}else if(msgWhat == 1){//滚动加载
						listView_redpackage.onLoadComplete();
					}
					progressData();
				}
			}
		}
		/**
		 * 加载完成后设置界面及截取数据
		 */
		private void progressData(){
			redpackageList.addAll(ret_And_RecRedPackageList.list);
			//加载更新适配器
			adapterRedpackage.setList(redpackageList);
			// The footer state is chosen by comparing rows held with the server's resultcount.
			// With resultcount 25, two pages give 20 rows and state 2 (more to load); a third page
			// gives 25 and state 1 (all loaded).
			if(redpackageList.size() >= ret_And_RecRedPackageList.resultcount){//全部加载完毕
				listView_redpackage.setFooterState(1);//更新底部加载栏状态
			}else{
				listView_redpackage.setFooterState(2);//更新底部加载栏状态
			}
		}
		/**
		 * 请求出错或者为空是进行的操作
		 */
		private void updateFooterState(){
			if(msgWhat == 0){//下拉刷新
				listView_redpackage.onRefreshComplete();
			}else if(msgWhat == 1){//滚动加载
				listView_redpackage.onLoadComplete();
				// Undoes the increment from onLoad so the next scroll asks for the same page
				// again.
				redpackagePageIndex --;
			}
			listView_redpackage.setFooterState(0);//更新底部加载栏状态
			// Redraws the rows so that isopen flags reset after a failed open appear again.
			adapterRedpackage.notifyDataSetChanged();
		}
	}
	
	//打开红包的异步任务
	class AsyncTaskOpenRedpackage extends AsyncTask<Integer, Void, Void>{
		private Entity_RecRedPackage entity_RecRedPackage;//正在处理红包的实体
		private Entity_Ret entity_Ret;
		private RecRedPackageAdapter.ViewHolder holder;//正在打开红包的ViewHolder
		
		public AsyncTaskOpenRedpackage(RecRedPackageAdapter.ViewHolder holder) {
			this.holder = holder;
		}
		
		@Override
		protected void onPreExecute() {
			// The progress dialog stays open until onPostExecute closes it, whether the request
			// succeeds or fails.
			showProgressDialog(getContext(), null, "正在努力加载，请稍候...", false, true,null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			entity_Ret = network.openrecommentvoucher(entity_RecRedPackage.id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			// Any failure clears the optimistic isopen flag so the packet can be opened again.
			if(entity_Ret == null || !entity_Ret.ret.equals("OK"))
				entity_RecRedPackage.isopen = 0;
			if(entity_Ret == null)//服务器繁忙
				showShortToast("服务器繁忙，请稍候重试");
			else if(!entity_Ret.ret.equals("OK")) //非OK
				showShortToast(entity_Ret.message);
			else{
				//红包打开成功，重新加载列表
				redpackagePageIndex = 1;
				// A successful open reloads the first page, which brings fresh open states and a
				// fresh total from the server.
				if(HardwareStateCheck.isConectInternet(getContext()))//检查网络是否可用
					new AsyncTaskLoadRedPackage().execute("0");//重新加载红包列表
				else
					showShortToast("您的网络出错了，请检查网络连接");//网络不可用时Toast提醒 
				holder.btnOpenRedPackage.setVisibility(View.GONE);
				holder.imageView.setBackgroundResource(R.drawable.ic_btn_red_gary);
				// The local sum shows the win right away; when the reload finishes, its diffmoney
				// replaces both this value and the text below.
				totalMoney = totalMoney + entity_RecRedPackage.vouchers;
				//弹出窗口显示抢到了多少话费
				showMessageDialog(getContext(), "提示", "哇哦，手气不错，恭喜您拆中了一个" + 
						entity_RecRedPackage.vouchers + "元的话费红包！",
						"确定", null, null, null);
				textViewMoney.setText(Html.fromHtml("您共赢得<font color=#d53b3b>￥"+totalMoney + "元</font>话费"));
			}
		}
	}
}
