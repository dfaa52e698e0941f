/*
 * Builds the home screen: a paged, pull-to-refresh list of short reports under two header views,
 * plus an overlay panel that shows one report in full. AsyncTaskLoadListData fetches page
 * pageIndex with 10 items per page. In mode 0 (refresh) it replaces the shared entity_ShortReports
 * list, and in mode 1 (load more) it appends to it; ShortReportAdapter renders that list. Row
 * buttons and the overlay start background tasks that send a like or a share to the server, and a
 * successful like updates the shown counts. onResume refreshes the unread badge and may show an
 * update dialog, forced or optional, which can start an APK download or end the process.
 */
package com.bradavik.agency.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_ShortReportList;
import com.bradavik.agency.entity.Entity_ShortReport;
import com.bradavik.agency.entity.Entity_Version;
import com.bradavik.agency.network.Network_DownloadApp;
import com.bradavik.agency.network.Network_ShortReport;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.query.InsuranceQueryMiddleLayerFragment;
import com.bradavik.agency.ui.quick.QuickInsuredFragment;
import com.bradavik.agency.ui.setting.SettingTermsOfServiceActivity;
import com.bradavik.agency.utils.CheckVersion;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.ShareSDKUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.view.InfoNotificationManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click, refresh and load listener, so one onClick switch on the view id
 * routes every fragment-level button.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,AutoListView.OnRefreshListener,AutoListView.OnLoadListener {
	public static final String TAG="首页";
	
	private ImageView image_slidingMenu;
	private Network_ShortReport	network;
	private LayoutInflater inflater;
	/**
	 * Shared between the loading task, which clears or appends to it, and the adapter, which reads
	 * it directly on every call.
	 */
	private List<Entity_ShortReport> entity_ShortReports=new ArrayList<Entity_ShortReport>();
	private ShortReportAdapter homeListAdapter;
	private AutoListView autoListView;
	/**
	 * One-based page number read by the loading task when it runs. onRefresh resets it to 1, and
	 * onLoad increments it before fetching and rolls it back when the fetch cannot start or
	 * returns nothing.
	 */
	private int pageIndex=1;
	private RelativeLayout btnQuickInsurance,btnInsuranceSearch;
	private Button btnContributeInHomePager;
	
	private RelativeLayout layout_item_show,layout_say_si_title;
	private View view;
	private ScrollView scrollView;
	private ImageView btnShowLayoutClose;
	private Button layout_btn_praise,layout_btn_share;
	private TextView text_item_show_title,text_item_show;
	private ImageView btnShare;
	private Network_DownloadApp		asynDownloadApp;
	/**
	 * Inflated separately and added to the list as non-selectable headers, so list positions 0 and
	 * 1 are these two views, not reports.
	 */
	private View topViewMenu,topViewSaySiBar;
	
	private TextView textView_messageCount;
	
	/**
	 * 是否已经提示过版本更新，避免onResume方法在返回主界面时重复提示非强制更新
	 */
	private boolean isShowedVersionDialog=false;
	
	/**
	 * initView must run first because initListener and initData use the views it looks up; a null
	 * view there would throw.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		this.inflater=inflater;
		view=inflater.inflate(R.layout.activity_h_home, container,false);
		initView();
		initListener();
		initData();
		return view;
	}
	
	@Override
	public void initView() {
	    // When the fragment is not yet attached, getActivity() returns null, so the static
	    // MainActivity reference is used as the context.
	    mActivity=getActivity();
	    if(mActivity==null){
		    mActivity=MainActivity.mainActivity;
		}
	    setContext(mActivity);
	    
	    // Inflated with no parent because these views become list headers rather than part of the
	    // fragment layout; the contribute button is looked up in the main layout, not in the bar.
	    topViewMenu=inflater.inflate(R.layout.view_home_top_menu, null);
	    btnQuickInsurance=(RelativeLayout)topViewMenu.findViewById(R.id.btnQuickInsurance);
	    btnInsuranceSearch=(RelativeLayout)topViewMenu.findViewById(R.id.btnInsuranceSearch);
	    
	    topViewSaySiBar=inflater.inflate(R.layout.view_home_say_si_bar, null);
	    btnContributeInHomePager=(Button)view.findViewById(R.id.btnContributeInHomePager);
	    
		layout_item_show=(RelativeLayout)view.findViewById(R.id.layout_item_show);
		btnShowLayoutClose=(ImageView)view.findViewById(R.id.view_close);
		layout_btn_praise=(Button)view.findViewById(R.id.buttonZan);
		layout_btn_share=(Button)view.findViewById(R.id.buttonShare);
		text_item_show=(TextView)view.findViewById(R.id.text_item_show);
		text_item_show_title=(TextView)view.findViewById(R.id.text_item_show_title);
		layout_say_si_title=(RelativeLayout)view.findViewById(R.id.layout_say_si_title);
		
	    image_slidingMenu=(ImageView)view.findViewById(R.id.ac_h_home_flip);
		btnShare=(ImageView)view.findViewById(R.id.btnShare);
		scrollView=(ScrollView)view.findViewById(R.id.scrollview_item_show);
		
		autoListView=(com.dxl.utils.view.AutoListView)view.findViewById(R.id.listView_home_list);
		textView_messageCount=(TextView)view.findViewById(R.id.textView_messageCount);
	}

	@Override
	public void initData() {
		network=Network_ShortReport.getInstance();
	    // Starts from an empty list each time the view is created, so reports from an earlier view
	    // are not shown twice.
	    entity_ShortReports=new ArrayList<Entity_ShortReport>();
	    homeListAdapter=new ShortReportAdapter();
	    
	    // Headers are added before setAdapter, the order that older ListView versions require.
	    autoListView.addHeaderView(topViewMenu,null,false);
	    autoListView.addHeaderView(topViewSaySiBar,null,false);
	    autoListView.setAdapter(homeListAdapter);
	    autoListView.setOnRefreshListener(this);
	    autoListView.setOnLoadListener(this);

	    // The first load uses mode 0, so it behaves like a pull-down refresh and ends the refresh
	    // indicator when done.
	    if(HardwareStateCheck.isConectInternet(getContext()))
	    	new AsyncTaskLoadListData().execute(0);
	    else
	    	showShortToast("您的网络出错了，请检查网络连接");
	}

	@Override
	public void initListener() {
		image_slidingMenu.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnInsuranceSearch.setOnClickListener(this);
		btnQuickInsurance.setOnClickListener(this);
		btnContributeInHomePager.setOnClickListener(this);
		layout_item_show.setOnClickListener(this);
		btnShowLayoutClose.setOnClickListener(this);
		text_item_show.setOnClickListener(this);
		
		// Both callbacks are forwarded to autoListView so its own scroll handling still runs
		// alongside the title toggle.
		autoListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				autoListView.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				autoListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				
				// firstVisibleItem counts the two headers, so a value above 1 means both have
				// scrolled off. For example, 2 means the first report row is at the top, and the
				// pinned title copy is shown in place of the header bar.
				if(firstVisibleItem>1){
					layout_say_si_title.setVisibility(View.VISIBLE);
				}else{
					layout_say_si_title.setVisibility(View.GONE);	
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_h_home_flip:
			showSlidingMenu();
			break;
		case R.id.btnShare:
			ShareSDKUtils.showShare(getContext(), "小伙伴们，推荐赢话费啦~~快去抢呀~~~",BaseApplication.sharedPreferance.getShareString() ,ConstantsSDPath.APP_SHARE_IMAGE_NAME);
			break;
		case R.id.btnContributeInHomePager:
			startActivity(new Intent(getContext(),ShortReportContributeActivity.class));
			break;
		// Tapping the panel, its text or the close icon all hide the overlay.
		case R.id.layout_item_show:
		case R.id.text_item_show:
		case R.id.view_close:
			layout_item_show.setVisibility(View.GONE);
			break;
		case R.id.btnQuickInsurance:
			MobclickAgent.onEvent(getContext(), "Home_id_2");
			// While isReadService is 0, the terms page opens first, with acTag naming the screen
			// the user was heading to; otherwise the content is switched directly.
			if(BaseApplication.isReadService==0){
				startActivity(new Intent(mActivity,SettingTermsOfServiceActivity.class).putExtra("acTag","快捷参保页面"));
			}else{
				// needRefresh is set before the fragment is created. The selected id is stored and
				// MainActivity's adapter is notified so it redraws with the new selection.
				QuickInsuredFragment.needRefresh=true;
				MainActivity.mChooesId=1;
				((MainActivity)mActivity).changeContent(new QuickInsuredFragment());
				((MainActivity)mActivity).adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btnInsuranceSearch:
			MobclickAgent.onEvent(getContext(), "Home_id_3");
			if(BaseApplication.isReadService==0){
				startActivity(new Intent(mActivity,SettingTermsOfServiceActivity.class).putExtra("acTag","社保查询-选择查询方式页面"));
			}else{
				MainActivity.mChooesId=2;
				((MainActivity)mActivity).changeContent(new InsuranceQueryMiddleLayerFragment());
				((MainActivity)mActivity).adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 异步任务下载信息
	 *
	 */
	class AsyncTaskLoadListData extends AsyncTask<Integer, Void, Void>{
	    
		/**
		 * Filled in the background thread and read in onPostExecute on the UI thread.
		 */
		private Entity_Ret_And_ShortReportList	ret_And_ShortReports;
		/**
		 * Load mode taken from execute(): 0 is a refresh that replaces the list, and 1 is a
		 * load-more that appends.
		 */
		private int msgWhat=0;
		@Override
		protected Void doInBackground(Integer... params) {
			msgWhat=params[0];
			// Reads pageIndex at run time, so callers must set it before execute().
			ret_And_ShortReports=network.shortreport(10,pageIndex);
			return null;
		}
		
		 @Override
	        protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	            // A null result means no usable response. It is treated like an error: the
	            // indicators are stopped and the list is left unchanged.
	            if(ret_And_ShortReports==null){
	        	   showShortToast("服务器繁忙，请稍候重试");
	               returnAndDataOp();
	               return ;
	            }
	           if(!ret_And_ShortReports.ret.equals("OK")){
	        	   showShortToast(ret_And_ShortReports.message);
	        	   returnAndDataOp();
	        	   return ;
	           }
	           
	           // An empty page is handled like a failure. The spinner ends, the footer goes to
	           // state 0, and in load mode pageIndex drops back so the next load asks for the same
	           // page again.
	           if(ret_And_ShortReports.list.size()==0){
	        	   returnAndDataOp();
	        	   return ;
	           }
	            
	            // The list is cleared only on refresh and only after a non-empty page arrives, so
	            // a failed refresh keeps the old items visible.
	            if(msgWhat==0){//清空集合
	            	entity_ShortReports.clear();
	           // 下拉刷新完成
	            	autoListView.onRefreshComplete();
	            }else if(msgWhat==1){
	           // 加载更多完成
	            	autoListView.onLoadComplete();
	            }
	            entity_ShortReports.addAll(ret_And_ShortReports.list);
	            
	            
	            // resultcount is the server's total. With a total of 25, three pages give 25 items
	            // and footer state 1 (all loaded), while two pages give 20 items and footer state
	            // 2 (more remain).
	            if(entity_ShortReports.size()>=ret_And_ShortReports.resultcount){
	            	autoListView.setFooterState(1);
	            }else
	            	autoListView.setFooterState(2);
	            
	            homeListAdapter.notifyDataSetChanged();
		 }
		 
		 private void returnAndDataOp(){
			    if(msgWhat==0){
		            	// 下拉刷新完成
		           	autoListView.onRefreshComplete();
		            }else if(msgWhat==1){
		            	// 上滑刷新完成
		           	autoListView.onLoadComplete();
		           	// Undoes the increment made in onLoad, so the failed page is requested again
		           	// next time.
		           	pageIndex--;
		            }
			    // Footer state 0 is set on every failed or empty response.
			    autoListView.setFooterState(0);
			    homeListAdapter.notifyDataSetChanged();
		 }
	}
	/**
	 * 异步任务，点赞
	 *
	 */
	class AsyncTaskZan extends AsyncTask<Void, Void, Void>{

	    private Entity_Ret		entity_Ret;
	    /**
	     * The views whose text shows this report's like count; each one is updated on success.
	     */
	    private TextView[]		tvs;
	    private Entity_ShortReport	entity_ShortReport;
	    public AsyncTaskZan(TextView[] tvs,Entity_ShortReport entity_ShortReport){
	    	this.tvs=tvs;
	    	this.entity_ShortReport=entity_ShortReport;
	    }
	    
	    public void setTVs(TextView[] tvs){
	    	this.tvs=tvs;
	    }
		@Override
		protected Void doInBackground(Void... params) {
			// Sends the like for the report id; the result is checked only on the UI thread.
			entity_Ret=network.zanshortreport(entity_ShortReport.id);
			return null;
		}
		 @Override
	        protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	            if(entity_Ret==null){
	        		showShortToast("服务器繁忙，请稍候重试");
	        		return ;
	        	}
	        	if(!entity_Ret.ret.equals("OK")){
	        		showShortToast(entity_Ret.message);
	        		return ;
	        	}
	        	
	        	// The count is raised locally rather than read back from the server. Because the
	        	// adapter shows the same object, later rebinds of the row show the new count too.
	        	entity_ShortReport.zancount++;
	        	
	        	// Counts above 999 are capped; for example, 999 becomes 1000 and is shown as
	        	// "999+".
	        	String countMsg=entity_ShortReport.zancount>999?"999+":entity_ShortReport.zancount+"";
	        	
	        	for (int i = 0; i < tvs.length; i++) {
					// Updates the overlay button, or a row button whose tag is still this report.
					// A row recycled to show another report carries that other report as its tag
					// and is skipped.
					if(tvs[i]==layout_btn_praise||tvs[i].getTag()==entity_ShortReport)
						tvs[i].setText("赞("+countMsg+")");
				}
		 }
	}
	/**
	 * Reports a share to the server. On success nothing visible changes; only failures show a
	 * toast.
	 */
	class AsyncTaskShare extends AsyncTask<Void, Void, Void>{
		
		    private Entity_Ret		entity_Ret;
		    private  Entity_ShortReport entity_ShortReport;
		    public AsyncTaskShare( Entity_ShortReport msg){
		    	this.entity_ShortReport=msg;
		    }
			@Override
			protected Void doInBackground(Void... params) {
				entity_Ret=network.shareshortreport(entity_ShortReport.id);
				return null;
			}
			 @Override
		        protected void onPostExecute(Void result) {
		            super.onPostExecute(result);
		            if(entity_Ret==null){
		        		showShortToast("服务器繁忙，请稍候重试");
		        		return ;
		        	}
		        	if(!entity_Ret.ret.equals("OK")){
		        		showShortToast(entity_Ret.message);
		        		return ;
		        	}
			 }
		}
	/**
	 * 首页适配器
	 *
	 */
	class ShortReportAdapter extends BaseAdapter{

		//第一个item 下方背景
		public int[] itemTopBgId=new int[]{
			R.drawable.ic_home_tips_light_green,
			R.drawable.ic_home_tips_blue,
			R.drawable.ic_home_tips_green
			};
		/**
		 * Counts reports only; the ListView handles the headers, so the position passed to this
		 * adapter is an index into entity_ShortReports.
		 */
		@Override
		public int getCount() {
			return entity_ShortReports.size();
		}

		@Override
		public Object getItem(int position) {
			return entity_ShortReports.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. The ViewHolder stored as the tag saves repeated findViewById
			// calls when an existing view is rebound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_home_list, null);
				holder=new ViewHolder();
				holder.textViewTitle=(TextView)convertView.findViewById(R.id.textViewTag);
				holder.textViewContent=(TextView)convertView.findViewById(R.id.textViewContent);
				holder.btnPraise=(Button)convertView.findViewById(R.id.btnPraise);
				holder.btnShare=(Button)convertView.findViewById(R.id.btnShare);
				holder.textViewTime=(TextView)convertView.findViewById(R.id.textViewTime);
				holder.layoutBg=(RelativeLayout)convertView.findViewById(R.id.item_bg);
				holder.item_top_bg=(RelativeLayout)convertView.findViewById(R.id.item_top_bg);
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder)convertView.getTag();
			}
			// Every field is rebound on each call, including the top background, which cycles
			// through itemTopBgId by position modulo 3. For example, position 4 gives index 1, the
			// blue drawable.
			Entity_ShortReport msg=entity_ShortReports.get(position);
			
			
			String countMsg=msg.zancount>999?"999+":msg.zancount+"";
			
			
			holder.btnPraise.setText("赞("+countMsg+")");
			// The tag ties the button to the report it currently shows, which AsyncTaskZan checks
			// before changing the text.
			holder.btnPraise.setTag(msg);
			holder.textViewTitle.setText(msg.title);
			holder.textViewContent.setText(msg.context);
			// Takes characters 5 through 9; for a value shaped like yyyy-MM-dd that is the MM-dd
			// part. createddate must hold at least 10 characters or substring throws.
			String timeString=msg.createddate.substring(5, 10);
			holder.textViewTime.setText(timeString);
			
			//使用背景数组循环显示
			holder.item_top_bg.setBackgroundResource(itemTopBgId[position%itemTopBgId.length]);
			
			//将msg和holder传入监听器
			OnItemButtonClickListener buttonClickListener=new OnItemButtonClickListener(holder,msg);
			// A new listener is made on every bind so it captures the report now shown, not the
			// one the recycled view first held.
			holder.textViewContent.setOnClickListener(buttonClickListener);
			holder.btnShare.setOnClickListener(buttonClickListener);
			holder.btnPraise.setOnClickListener(buttonClickListener);
			
			return convertView;
		}
		
		/**
		 * 首页item内部按钮点击监听器
		 *
		 */
		class OnItemButtonClickListener implements View.OnClickListener{
				
			private ViewHolder holder;
			private Entity_ShortReport msg;
			public OnItemButtonClickListener(ViewHolder holder,Entity_ShortReport msg ){
				this.holder=holder;
				this.msg=msg;
			}
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnShare:
					Intent intent=new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					// The send intent starts whether or not the device is online; the share is
					// reported to the server only when a connection is present.
					intent.putExtra(Intent.EXTRA_TEXT, msg.title+"\n"+msg.context+"\n【来自亲亲小保 http://url.cn/QAMpX4】");
					mActivity.startActivity(intent);
					if(HardwareStateCheck.isConectInternet(getContext())){
						MobclickAgent.onEvent(getContext(), "Home_id_12");
						new AsyncTaskShare(msg).execute();
					}else
						showShortToast("您的网络出错了，请检查网络连接");
					break;
		        case R.id.textViewContent:
		        	showItemMessage(holder,msg);
		        	break;
		        case R.id.btnPraise:
		        	if(HardwareStateCheck.isConectInternet(getContext())){
		        		MobclickAgent.onEvent(getContext(), "Home_id_13");
		        		// Only the row button needs updating when the like comes from the list
		        		// itself.
		        		TextView[] tvs=new TextView[1];
			        	tvs[0]=holder.btnPraise;
			        	new AsyncTaskZan(tvs,msg).execute();
					}else
						showShortToast("您的网络出错了，请检查网络连接");
		        	break;
				default:
					break;
				}
			}
		}
		public class ViewHolder{
			TextView textViewTitle,textViewContent,textViewTime;
			Button btnPraise,btnShare;
			RelativeLayout item_top_bg,layoutBg;
		}
	}
	
	/**
	 * Fills the overlay with one report and rebinds its like and share buttons to that report on
	 * every call, replacing the previous listeners.
	 */
	private void showItemMessage(final ShortReportAdapter.ViewHolder holder,final Entity_ShortReport msg){
		// Resets the scroll position so a long earlier report does not leave the new one scrolled
		// partway down.
		scrollView.scrollTo(0, 0);//让scroolview返回初始位置
		layout_item_show.setVisibility(View.VISIBLE);
		text_item_show_title.setText(msg.title);
		text_item_show.setText(msg.context);
		// Shows the raw count; after a successful like, AsyncTaskZan rewrites this text in the
		// capped form.
		layout_btn_praise.setText("赞("+msg.zancount+")");
		
		layout_btn_praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(HardwareStateCheck.isConectInternet(getContext())){
					MobclickAgent.onEvent(getContext(), "Home_id_13");
					// Two targets, so the row button and the overlay button both update after one
					// like.
					TextView[] tvs=new TextView[2];
		        	tvs[0]=holder.btnPraise;
		        	tvs[1]=layout_btn_praise;
					new AsyncTaskZan(tvs,msg).execute();
				}else
					showShortToast("您的网络出错了，请检查网络连接");				
			}
		});
		layout_btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareSDKUtils.showShare(getContext(), "小伙伴们，推荐赢话费啦~~快去抢呀~~~",BaseApplication.sharedPreferance.getShareString() ,ConstantsSDPath.APP_SHARE_IMAGE_NAME);
			
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh always restarts from page 1. When offline, the refresh indicator ends at once
		// because no task will end it.
		pageIndex=1;
	if(HardwareStateCheck.isConectInternet(getContext()))
	    	new AsyncTaskLoadListData().execute(0);
	else{
	    	autoListView.onRefreshComplete();
	    	showShortToast("您的网络出错了，请检查网络连接");
	}
	}
	/**
	 * 上拉刷新 获得下一页数据
	 */
	@Override
	public void onLoad() {
		// The increment happens before the fetch because the task reads pageIndex; offline, it is
		// undone and the load indicator is ended here.
		pageIndex++;
		if(HardwareStateCheck.isConectInternet(getContext()))
	    	new AsyncTaskLoadListData().execute(1);
		else{
			pageIndex--;
			autoListView.onLoadComplete();
			showShortToast("您的网络出错了，请检查网络连接");
		}
	}
	
	private void updateVersion(Entity_Version entity_Version){
        // Starts a download only when no earlier one is running, so repeated taps do not begin
        // parallel downloads of the same file.
        if(asynDownloadApp==null || asynDownloadApp.getStatus()!=AsyncTask.Status.RUNNING){
        	asynDownloadApp=new Network_DownloadApp(getContext(), entity_Version.downloadurl, entity_Version.downloadmd5, ConstantsSDPath.APP_SD_PATH, "亲亲小保.apk" );
        	asynDownloadApp.execute();
        	
        	new InfoNotificationManager(getContext()).sendDownloadBeginNotification("正在下载...", "下载完成后将提示您，请稍后...");
        }
	}
	
	/**
	 * 描述:加载完成或者从其他界面重新显示时调用
	 */
	@Override
	public void onResume() {
		// The badge is hidden at zero, shows counts from 1 to 9 as digits, and shows larger counts
		// as "9+"; for example, 12 is shown as "9+".
		if(MainActivity.messageCount==0){
			textView_messageCount.setVisibility(View.GONE);
		}else{
			textView_messageCount.setVisibility(View.VISIBLE);
			
			int msgCount=MainActivity.messageCount;
			if(msgCount<=9){
				textView_messageCount.setText(String.valueOf(msgCount));
			}else{
				textView_messageCount.setText("9+");
			}
		}
		
		final Entity_Version entity_Version=BaseApplication.entity_Version;
		if(entity_Version!=null){
			CheckVersion checkVersion=new CheckVersion(getContext(), entity_Version.version, entity_Version.updateversion);
			//检查app版本
		        if(checkVersion.check()&&(!isShowedVersionDialog||checkVersion.checkMustUpdate())){
		        	boolean checkMustUpdate=checkVersion.checkMustUpdate();
		        	isShowedVersionDialog=true;
		        	if(checkMustUpdate){
		        		// Mandatory update. Both the exit button and cancelling the dialog finish
		        		// the activity and kill the process, so declining ends the app.
		        		showMessageDialog(getContext(),  "发现新版本", "发现新版本，该版本有重大升级，为了您能正常使用，请更新到最新版本。", "马上更新", "退出程序", new View.OnClickListener() {
	            			@Override
	            			public void onClick(View arg0) {
	            				MobclickAgent.onEvent(getContext(), "Home_id_8");
	            				updateVersion(entity_Version);
	            			}
	            		}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
		            			MobclickAgent.onEvent(getContext(), "Home_id_9");
								mActivity.finish();
								MobclickAgent.onKillProcess(mActivity);
								System.exit(0);
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						},false,new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								MobclickAgent.onKillProcess(mActivity);
								mActivity.finish();
								System.exit(0);
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						});
		        	}else{
		        		showMessageDialog(getContext(),  "发现新版本", "发现新版本，是否立即更新？", "马上更新", "以后再说", new View.OnClickListener() {
	            			@Override
	            			public void onClick(View arg0) {
	            				MobclickAgent.onEvent(getContext(), "Home_id_8");
	            				updateVersion(entity_Version);
	            				// Optional update. The dialog is closed after either choice, and
	            				// isShowedVersionDialog keeps it from reappearing.
	            				closeMessageDialog();
	            			}
	            		}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
		            			MobclickAgent.onEvent(getContext(), "Home_id_9");
								closeMessageDialog();
							}
						});
		        	}
		         }
		}
		// Page tracking starts here and is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(mActivity);
		super.onResume();
	}
	/**
	 * 描述: 加载完成，返回时执行
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Any version dialog is closed when the fragment pauses; on return, onResume decides again
		// whether to show one.
		closeMessageDialog();
		MobclickAgent.onPageEnd(TAG);
	    MobclickAgent.onPause(mActivity);
	}
}
