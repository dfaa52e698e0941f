/*
 * Shows a news list whose header is an auto-advancing ad carousel. onCreateView runs initView,
 * initListener and initData in that order. initData wires the adapters, starts a five-second timer
 * that posts to MHandler to move the carousel, and, if online, starts one task for the ads and one
 * for the first page of news. Pull-to-refresh and load-more set pageIndex and rerun the news task
 * in mode 0 or 1, which replaces or appends rows and sets the footer. onResume refreshes the badge
 * and may show an update dialog, and onDestroyView cancels the timer.
 */
package com.bradavik.agency.ui.quickmsg;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ViewPagerAdapter;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantsSDPath;
import com.bradavik.agency.data.OperateReadNewsDatabase;
import com.bradavik.agency.entity.Entity_Ad;
import com.bradavik.agency.entity.Entity_QuickMsg;
import com.bradavik.agency.entity.Entity_Ret_And_AdList;
import com.bradavik.agency.entity.Entity_Ret_And_QuickMsgList;
import com.bradavik.agency.entity.Entity_Version;
import com.bradavik.agency.network.Network_DownloadApp;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.AsyncImageLoader;
import com.bradavik.agency.utils.CheckVersion;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.ShareSDKUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.view.InfoNotificationManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * AutoListView calls onRefresh and onLoad below, and clicks on the menu and share icons land in
 * onClick.
 */
public class QuickMsgFragment extends BaseFragment implements
		View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	public static final String TAG = "社保快讯页面";
	private ImageView image_slidingMenu;
	private ViewPager topViewPager;
	private ViewPagerAdapter viewPagerAdapter;
	private PagerOnClickListener pagerOnClickListener;
	private View view;
	private AutoListView autoListView;// 下拉刷新加载更多
	private ImageView btnShare;// 分享

	private QuickMsgAdapter quickMsgAdapter;
	private LayoutInflater inflater;

	// top topView list
	private List<View> topViewPagerList = new ArrayList<View>();
	/**
	 * Index-aligned with the carousel pages, because pages are created in this list's order;
	 * PagerOnClickListener and autoChangeTopImage both index it by the pager's current item.
	 */
	private List<Entity_Ad> topViewEntityList = new ArrayList<Entity_Ad>();
	private View topview;

	private List<Entity_QuickMsg> quickMsgList = new ArrayList<Entity_QuickMsg>();
	private OperateReadNewsDatabase database;// 操作已读文章数据库
	/**
	 * Reassigned from the database at the start of every news load; onItemClick adds to it in
	 * memory, and getView colours each subject by whether its id is in it.
	 */
	private List<Integer> isReadNews;

	private int pageIndex = 1;// 快讯分页请求页码索引,自动刷新为默认页码索引为一，加载更多则索引加一
	private Network_Message network;
	/**
	 * Set only for the optional update prompt, so a forced-update prompt is shown again on every
	 * onResume.
	 */
	private boolean isShowedVersionDialog = false;
	private TextView textView_messageCount;
	private MHandler handler = null;
	private Network_DownloadApp asynDownloadApp;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because the adapter, the carousel task and initView inflate views later with it.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.activity_quick_msg, container, false);

		// initView must run first because initListener and initData use the views it finds.
		initView();
		initListener();
		initData();
		return view;
	}

	@Override
	public void initView() {
		// When the fragment is not yet attached, the static MainActivity instance is used as the
		// context.
		mActivity = getActivity();
		if (mActivity == null) {
			mActivity = MainActivity.mainActivity;
		}
		setContext(mActivity);

		// Inflated with no parent because it is added to the list as a header in initData.
		topview = inflater.inflate(R.layout.view_quick_msg_top_image, null);
		topViewPager = (ViewPager) topview.findViewById(R.id.viewPager);
		autoListView = (AutoListView) view.findViewById(R.id.listView_quick_msg);
		image_slidingMenu = (ImageView) view
				.findViewById(R.id.ac_h_home_flip);
		btnShare = (ImageView) view.findViewById(R.id.btnShare);
		textView_messageCount = (TextView) view.findViewById(R.id.textView_messageCount);
	}

	@Override
	public void initData() {
		database = new OperateReadNewsDatabase();
		network = Network_Message.getInstance();

		// The adapter holds this same list object, so pages later appended by
		// AsyncTaskLoadViewPager show up after notifyDataSetChanged.
		topViewPagerList = new ArrayList<View>();
		viewPagerAdapter = new ViewPagerAdapter(topViewPagerList);
		topViewPager.setAdapter(viewPagerAdapter);
		topViewPager.setCurrentItem(0);

		pagerOnClickListener = new PagerOnClickListener();
		// Created before the timer, whose first run has zero delay and immediately sends a message
		// to this handler.
		handler = new MHandler(QuickMsgFragment.this);// 创建TopViewPager自动切换

		// 开启定时任务
		timer = new Timer();// top viewpager automatic change timer
		timerTask = new MTimerTask();
		// Fires at once and then every 5000 ms on the Timer's own thread, so it only posts a
		// message and the page change happens on the handler's thread.
		timer.schedule(timerTask, 0, 5000);

		quickMsgList = new ArrayList<Entity_QuickMsg>();
		quickMsgAdapter = new QuickMsgAdapter();

		// The header is added before setAdapter, which older ListView versions require, and it is
		// made non-selectable.
		autoListView.addHeaderView(topview, null, false);
		autoListView.setAdapter(quickMsgAdapter);
		autoListView.setOnRefreshListener(this);
		autoListView.setOnLoadListener(this);

		// When offline, nothing is loaded and the list stays empty until the user pulls to
		// refresh.
		if (HardwareStateCheck.isConectInternet(getContext())) {
			new AsyncTaskLoadViewPager().execute();// 轮播图异步加载
			// Mode 0 is the refresh mode, so the result replaces the list instead of being
			// appended.
			new AsyncTaskLoadQucikMsg().execute(0);
		} else {
			showShortToast("您的网络出错了，请检查网络连接");
		}
	}

	@Override
	public void initListener() {
		image_slidingMenu.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		autoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows are offset by two leading positions, one of them the carousel header added
				// in initData, so item index is position - 2: position == 2 opens quickMsgList
				// item 0, and position == size + 2 is the row just past the last item, which is
				// ignored.
				if (position > 1 && position != quickMsgList.size() + 2) {
					MobclickAgent.onEvent(getContext(), "Home_id_4");
					Entity_QuickMsg entity = quickMsgList.get(position - 2);
					// The check keeps duplicate ids out of the list; the row is recoloured when
					// onResume notifies the adapter.
					if (!isReadNews.contains(entity.id)) {
						// 将此条文章的id加入已读列表
						isReadNews.add(entity.id);
					}
					startActivity(new Intent(getContext(),
							QucikMsgShowActivity.class).putExtra("entity",entity).putExtra("acTag", "社保快讯页面"));
				}
			}
		});
		// 监听页面切换注册滑动菜单
		topViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is the idle scroll state. On the first page the ignored views are
				// cleared; on any other page the pager is added as an ignored view.
				if (state == 0) {
					if (topViewPager.getCurrentItem() == 0) {
						((MainActivity) mActivity).clearIgnoredViews();
					} else {
						((MainActivity) mActivity).addIgnoredView(topViewPager);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_h_home_flip:// 显示滑动菜单
			showSlidingMenu();
			break;

		case R.id.btnShare:// 分享
			// Shares a fixed text, the share string from BaseApplication's preferences and the
			// image named by ConstantsSDPath.
			ShareSDKUtils.showShare(getContext(),
					"小伙伴们，推荐赢话费啦~~快去抢呀~~~", BaseApplication.sharedPreferance
							.getShareString(), ConstantsSDPath.APP_SHARE_IMAGE_NAME);
			break;
		}
	}

	/**
	 * 轮播图子线程
	 */
	class AsyncTaskLoadViewPager extends AsyncTask<Void, Void, Void> {
		private Entity_Ret_And_AdList ret_And_AdList;

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; the field is read later in onPostExecute on the UI thread.
			ret_And_AdList = network.adlist();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null result means no usable response, and an ret other than "OK" shows the
			// server's message; in both cases the carousel is left unchanged.
			if (ret_And_AdList == null) {
				showShortToast("服务器繁忙，请稍候重试");
			} else if (!ret_And_AdList.ret.equals("OK")) {
				showShortToast(ret_And_AdList.message);
			} else {
				topViewEntityList = ret_And_AdList.list;
				if (topViewEntityList != null) {
					// One page per ad. A cached bitmap is applied at once; otherwise ImageCallBack
					// sets it when the download ends.
					for (int i = 0; i < topViewEntityList.size(); i++) {
						ImageView pagerImage = (ImageView) inflater
								.inflate(R.layout.item_h_top_image, null);
						Bitmap bitmap = BaseApplication.asyncImageLoader
								.loadDrawableAndCache(
										topViewEntityList.get(i).pic,
										new ImageCallBack(pagerImage));
						if (bitmap != null) {
							pagerImage.setBackgroundDrawable(new BitmapDrawable(
									bitmap));
						}
						pagerImage.setOnClickListener(pagerOnClickListener);
						topViewPagerList.add(pagerImage);
					}
					viewPagerAdapter.setList(topViewPagerList);
					viewPagerAdapter.notifyDataSetChanged();
					super.onPostExecute(result);
				} else {
					// With no ad list, one placeholder page is shown. topViewEntityList stays
					// null, so clicks and auto-advance do nothing.
					ImageView personAccountImage = (ImageView) inflater
							.inflate(R.layout.item_h_top_image, null);
					personAccountImage
							.setBackgroundResource(R.drawable.image_bg);
					personAccountImage.setOnClickListener(pagerOnClickListener);
					topViewPagerList.add(personAccountImage);
					viewPagerAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * class for ViewPager adapter click
	 */
	class PagerOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (topViewPagerList != null && !topViewPagerList.isEmpty()
					&& topViewEntityList != null && !topViewEntityList.isEmpty()) {
				// The current item maps straight to the ad at that index because pages were added
				// in ad order.
				Entity_Ad entity_Ad = topViewEntityList.get(topViewPager.getCurrentItem());
				// Only ads with isredirect equal to 1 open the detail screen; others ignore the
				// tap.
				if(entity_Ad.isredirect == 1){
					MobclickAgent.onEvent(getContext(), "Home_id_5");
					startActivity(new Intent(getContext(), QucikMsgTopAdShowActivity.class).putExtra("entity", entity_Ad));
				}
			}
		}
	}

	/**
	 * TopViewPager auto change timer
	 */
	private Timer timer;
	private MTimerTask timerTask;

	/**
	 * class for the TimerTask
	 */
	class MTimerTask extends TimerTask {
		@Override
		public void run() {
			// Message code 1 is the only code handleMessage acts on.
			handler.sendEmptyMessage(1);// 发送切换view消息
		}
	}

	static class MHandler extends Handler {
		/**
		 * A weak reference, so messages queued by the timer do not keep the fragment reachable.
		 */
		private WeakReference<QuickMsgFragment> reference;

		public MHandler(QuickMsgFragment fragment) {
			reference = new WeakReference<QuickMsgFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				reference.get().autoChangeTopImage();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * TopViewPager automatic change the image
	 */
	private void autoChangeTopImage() {
		// Wraps around. For example, with 3 ads, index 2 goes to 0 and index 1 goes to 2; with no
		// ads the page does not move.
		int nowImageId = topViewPager.getCurrentItem();
		if (topViewEntityList != null && topViewEntityList.size() > 0) {
			if (nowImageId == topViewEntityList.size() - 1) {
				topViewPager.setCurrentItem(0);
			} else {
				topViewPager.setCurrentItem(++nowImageId);
			}
		}
	}

	class QuickMsgAdapter extends BaseAdapter {

		public class ViewHolder {
			TextView textViewSubject;
			TextView textViewContent;
			TextView textViewType;
		}

		/**
		 * The colours are resolved once, when the adapter is built in initData.
		 */
		private int noReadColor = getResources().getColor(
				R.color.text_no_click_color);
		private int isReadColor = getResources().getColor(
				R.color.text_click_color);
		private int color1 = getResources().getColor(R.color.color1);
		private int color2 = getResources().getColor(R.color.color2);
		private int color3 = getResources().getColor(R.color.color3);

		@Override
		public int getCount() {
			return quickMsgList.size();
		}

		@Override
		public Object getItem(int position) {
			return quickMsgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuickMsgAdapter.ViewHolder holder;
			// A new row is inflated only when there is no recycled view. Its TextViews are cached
			// in a ViewHolder tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_quick_msg,
						null);
				holder = new QuickMsgAdapter.ViewHolder();
				holder.textViewSubject = (TextView) convertView
						.findViewById(R.id.textView_title);
				holder.textViewContent = (TextView) convertView
						.findViewById(R.id.textView_content);
				holder.textViewType = (TextView) convertView
						.findViewById(R.id.textView_type);
				convertView.setTag(holder);
			} else {
				holder = (QuickMsgAdapter.ViewHolder) convertView.getTag();
			}

			Entity_QuickMsg item = quickMsgList.get(position);
			String msgTemp = "";
			int colorId = 0;
			// Types 1, 2 and 3 each get their own label and colour; any other value falls back to
			// type 1's label and colour.
			switch (item.articletype) {
			case 1:
				msgTemp = "社保快讯";
				colorId = color1;
				break;
			case 2:
				msgTemp = "个案展示";
				colorId = color2;
				break;
			case 3:
				msgTemp = "轻松一刻";
				colorId = color3;
				break;
			default:
				msgTemp = "社保快讯";
				colorId = color1;
				break;
			}
			holder.textViewType.setText(msgTemp);
			holder.textViewType.setTextColor(colorId);
			holder.textViewSubject.setText(item.subject);
			holder.textViewContent.setText(item.summary);
			if (isReadNews.contains(item.id)) {
				holder.textViewSubject.setTextColor(isReadColor);
			} else {
				holder.textViewSubject.setTextColor(noReadColor);
			}
			return convertView;
		}
	}

	/**
	 * 轮播图下载图片回调函数
	 */
	class ImageCallBack implements AsyncImageLoader.ImageCallback {
		private ImageView imageView;

		public ImageCallBack(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void imageLoaded(Bitmap bitmap) {
			// A null bitmap leaves the page's current background in place.
			if (bitmap != null) {
				imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
	}

	/**
	 * 异步加载快讯
	 */
	class AsyncTaskLoadQucikMsg extends
			AsyncTask<Integer, Void, Void> {

		private Entity_Ret_And_QuickMsgList ret_And_QuickMsgList;
		private int msgWhat = 0;

		@Override
		protected Void doInBackground(Integer... params) {
			// The read ids are reloaded from the database on every load, before the network call.
			isReadNews = database.getIsReadyList();// 获取已读文章的id
			// 0 means refresh and 1 means load more, as passed by onRefresh, onLoad and initData.
			msgWhat = params[0];
			// Requests 10 items. pageIndex was already set by onRefresh or onLoad before execute.
			ret_And_QuickMsgList = network.newslist(10, pageIndex);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (ret_And_QuickMsgList == null) {
				showShortToast("服务器繁忙，请稍候重试");
				returnAndDataOp();
			} else if (!ret_And_QuickMsgList.ret.equals("OK")) {
				showShortToast(ret_And_QuickMsgList.message);
				returnAndDataOp();
			} else {
				// An empty page is handled like a failure, which also rolls back pageIndex in
				// load-more mode.
				if (ret_And_QuickMsgList.list.size() == 0) {
					returnAndDataOp();
				} else {
					if (msgWhat == 0) {
						// Only a refresh discards the old rows; load more keeps them and appends.
						quickMsgList.clear();
						autoListView.onRefreshComplete();
					} else if (msgWhat == 1) {
						autoListView.onLoadComplete();
					}

					quickMsgList.addAll(ret_And_QuickMsgList.list);
					// The footer becomes 1 once every item counted by resultcount is loaded. For
					// example, with resultcount 25, pages 1 and 2 give 20 rows and state 2; page 3
					// adds 5, giving 25 and state 1.
					if (quickMsgList.size() >= ret_And_QuickMsgList.resultcount) {
						autoListView.setFooterState(1);
					} else {
						autoListView.setFooterState(2);
					}
					quickMsgAdapter.notifyDataSetChanged();// 更新列表数据
				}
			}
		}

		private void returnAndDataOp() {
			// On a failed load more, pageIndex is decremented so the next onLoad asks for the same
			// page again. For example, page 3 fails, the index drops to 2, and the next onLoad
			// requests 3 again. The footer is set to 0 in every case.
			if (msgWhat == 0) {
				autoListView.onRefreshComplete();
			} else if (msgWhat == 1) {
				--pageIndex;
				autoListView.onLoadComplete();
			}
			autoListView.setFooterState(0);
			quickMsgAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at the first page.
		pageIndex = 1;
		new AsyncTaskLoadQucikMsg().execute(0);
	}

	@Override
	public void onLoad() {
		// Incremented before the task starts, because doInBackground reads pageIndex.
		++pageIndex;
		new AsyncTaskLoadQucikMsg().execute(1);
	}

	@Override
	public void onResume() {
		// Redraws the rows so any article opened from this list shows the read colour on return.
		quickMsgAdapter.notifyDataSetChanged();
		if (MainActivity.messageCount == 0) {
			textView_messageCount.setVisibility(View.GONE);
		} else {
			textView_messageCount.setVisibility(View.VISIBLE);
			int textPoint = MainActivity.messageCount;
			// The badge is capped. For example, a count of 12 shows "9+" and a count of 7 shows
			// "7".
			if (textPoint <= 9) {
				textView_messageCount.setText(String.valueOf(textPoint));
			} else {
				textView_messageCount.setText("9+");
			}
		}

		final Entity_Version entity_Version = BaseApplication.entity_Version;
		if (entity_Version != null) {
			CheckVersion checkVersion = new CheckVersion(getContext(),
					entity_Version.version, entity_Version.updateversion);

			// onResume runs on every return to this page; the flag limits the optional update
			// prompt to once per fragment instance, and it is set before the dialog is shown.
			if (checkVersion.check() && !isShowedVersionDialog) {// 有新版本且尚未提示时弹出更新提示对话框
				boolean isMustUpdate = checkVersion.checkMustUpdate();

				// For a forced update this stays false, so the forced prompt returns on each
				// resume; an optional prompt sets it to true and is shown only once.
				isShowedVersionDialog = !isMustUpdate;// 设置已提示更新

				// 判断是强制更新还是普通更新,显示不同提示
				if (isMustUpdate) {
					// In the forced dialog, both the exit button and cancelling finish the
					// activity and end the process, so the app cannot be used without updating.
					showMessageDialog(getContext(), "发现新版本",
							"发现新版本，该版本有重大升级，为了您能正常使用，请更新到最新版本。",
							"马上更新", "退出程序", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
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
									android.os.Process.killProcess(android.os.Process.myPid());// 强制关闭
								}
							}, false, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									MobclickAgent.onKillProcess(mActivity);
									mActivity.finish();
									System.exit(0);
									android.os.Process.killProcess(android.os.Process.myPid());// 强制关闭
								}
							});
				} else {
					showMessageDialog(getContext(), "发现新版本", "发现新版本，是否立即更新？",
							"马上更新", "以后在说", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									MobclickAgent.onEvent(getContext(), "Home_id_8");
									updateVersion(entity_Version);
									// The optional dialog is closed after the download starts,
									// while the forced dialog stays open.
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

		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(mActivity);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 关闭当前dialog
		closeMessageDialog();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(mActivity);
	}

	/**
	 * 更新APP
	 * 
	 * @param entity_Version
	 */
	private void updateVersion(Entity_Version entity_Version) {
		// A new download starts only when no earlier one is running. A finished or never-started
		// task is replaced.
		if (asynDownloadApp == null
				|| asynDownloadApp.getStatus() != AsyncTask.Status.RUNNING) {
			asynDownloadApp = new Network_DownloadApp(getContext(),
					entity_Version.downloadurl, entity_Version.downloadmd5,
					ConstantsSDPath.APP_SD_PATH, "亲亲小保.apk");
			asynDownloadApp.execute();
			new InfoNotificationManager(getContext())
					.sendDownloadBeginNotification("正在下载...", "下载完成后将提示您，请稍后...");
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling stops further messages, but a message already queued still reaches MHandler.
		timer.cancel();
		timerTask.cancel();
		super.onDestroyView();
	}
}
