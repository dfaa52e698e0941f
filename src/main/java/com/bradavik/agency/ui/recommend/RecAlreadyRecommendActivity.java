/*
 * Shows the user's already-recommended friends as a paged list, ten rows per page, loaded by
 * AsyncTaskLoadRecommend through Network_RecommendFriend. Pull-to-refresh resets to page 1 and
 * replaces the rows; load-more moves to the next page and appends rows, and the page index is
 * rolled back if that load fails. A long press turns on delete mode: the user picks rows, confirms
 * in a dialog, and AsyncTaskDeleteFriend deletes each picked entry, removes it from the list and
 * reloads page 1. friendList is the same list object the adapter shows, and MHandler keeps the
 * selected-count label in step with the adapter's selection.
 */
package com.bradavik.agency.ui.recommend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RecommendFriendAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_RecommendFriend;
import com.bradavik.agency.entity.Entity_Ret_And_RecommendFriendList;
import com.bradavik.agency.network.Network_RecommendFriend;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 推荐-我的推荐-已推荐列表
 * 
 */
public class RecAlreadyRecommendActivity extends BaseActivity implements
		View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

	/** 统计用的页面名称 */
	public static final String TAG = "已推荐好友页面";

	/** 好友列表页面索引 */
	private int friendPageIndex = 1;

	/** 返回按钮 */
	private ImageView button_return;
	/** ListView数据列表 */
	private AutoListView listView_recommend;
	/** 已选择删除人数的显示控件 */
	private TextView textViewDeleteCount;
	/** 删除模式下,列表顶部出现的删除提示的布局及数量提示 */
	private View layout_delete;
	/** 推荐好友的网络请求 */
	private Network_RecommendFriend network_RecommendFriend;
	/** ListView数据 */
	private List<Entity_RecommendFriend> friendList;
	/** 推荐好友适配器 */
	private RecommendFriendAdapter adapterFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rec_manager_my_recommend);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		button_return = (ImageView) findViewById(R.id.buttonReturn);
		listView_recommend = (AutoListView) findViewById(R.id.listView_contacts);
		textViewDeleteCount = (TextView) findViewById(R.id.textView_title_detele);
		textViewDeleteCount.setText("已选择0人");
		layout_delete = findViewById(R.id.rela_title_delete);
	}

	@Override
	protected void initData() {
		network_RecommendFriend = Network_RecommendFriend.getInstance();
		handler = new MHandler(this);
		// This same list instance is given to the adapter and later to setList, so clearing or
		// adding to it here changes what the adapter shows.
		friendList = new ArrayList<Entity_RecommendFriend>();
		adapterFriend = new RecommendFriendAdapter(context, friendList);
		adapterFriend.setHandler(handler);
		listView_recommend.setAdapter(adapterFriend);
		if (HardwareStateCheck.isConectInternet(context)) {
			// "0" marks this as a refresh, so the first page replaces the rows instead of being
			// appended.
			new AsyncTaskLoadRecommend().execute("0");
		} else
			showShortToast("您的网络出错了，请检查网络连接");
	}

	@Override
	protected void initListener() {
		button_return.setOnClickListener(this);
		listView_recommend.setOnRefreshListener(this);
		listView_recommend.setOnLoadListener(this);
		listView_recommend
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The cancel and delete buttons get fresh listeners on every long press;
						// only the latest ones take effect.
						layout_delete.setVisibility(View.VISIBLE);
						adapterFriend.setDeleteMode(true);
						findViewById(R.id.buttonCancelDelete)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										layout_delete.setVisibility(View.GONE);
										adapterFriend.setDeleteMode(false);
									}
								});
						findViewById(R.id.buttonDelete).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The count is the size of the adapter's map of selected
										// entries; with none selected, the method stops at a toast
										// and no dialog is shown.
										int deleteCount = adapterFriend
												.getDeleteList().size();
										if (deleteCount == 0) {
											showShortToast("请选择要删除的好友");
											return;
										}
										showMessageDialog(
												context,
												"删除提示",
												"确定要删除选中的"
														+ deleteCount
														+ "位好友吗？",
												"删除",
												"取消",
												new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														closeMessageDialog();
														// The network is checked only after the dialog
														// closes, so with no connection nothing is deleted
														// and delete mode stays on.
														if (HardwareStateCheck
																.isConectInternet(context))
															new AsyncTaskDeleteFriend()
																	.execute();
														else
															showShortToast("您的网络出错了，请检查网络连接");
													}
												}, null);
									}
								});
						// Returning false leaves the long click unconsumed.
						return false;
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnAddFromContacts:
			MobclickAgent.onEvent(context, "Recommend_id_4");
			startActivity(new Intent(context, RecContactsListActivity.class));
			break;
		}
	}

	@Override
	public void onLoad() {
		if (HardwareStateCheck.isConectInternet(context)) {
			// The page is raised before the task starts so the background request asks for the
			// next page; updateFooterState lowers it again if the load fails. For example, page 2
			// failing puts it back to 1.
			friendPageIndex++;
			new AsyncTaskLoadRecommend().execute("1");
		} else
			showShortToast("您的网络出错了，请检查网络连接");
	}

	@Override
	public void onRefresh() {
		friendPageIndex = 1;
		if (HardwareStateCheck.isConectInternet(context))
			new AsyncTaskLoadRecommend().execute("0");
		else
			showShortToast("您的网络出错了，请检查网络连接");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	/**
	 * 退出删除模式并提示删除已取消
	 */
	public void cancelDeleteFriend() {
		layout_delete.setVisibility(View.GONE);
		adapterFriend.setDeleteMode(false);
		showShortToast("删除已取消");
	}

	@Override
	public void onBackPressed() {
		// While delete mode is showing, Back leaves delete mode instead of closing the screen.
		if (layout_delete.getVisibility() == View.VISIBLE)
			cancelDeleteFriend();
		else
			super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		closeProgressDialog();
		// Leaving the screen always drops delete mode, so a half-made selection does not survive a
		// pause.
		if (layout_delete.getVisibility() == View.VISIBLE)
			cancelDeleteFriend();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	class AsyncTaskDeleteFriend extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			showProgressDialog(context, null, "正在删除好友，请稍候...", false, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// After cancel(true), onPostExecute is not run, so the reset of delete
							// mode and the list has to happen here.
							cancel(true);
							layout_delete.setVisibility(View.GONE);
							adapterFriend.setDeleteMode(false);
							adapterFriend.setList(friendList);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Sends one deleterecommend call per selected entry, using the entry's id. The call
			// results are not checked, so the local removal after this runs either way.
			Map<Integer, Entity_RecommendFriend> map = adapterFriend
					.getDeleteList();
			Set<Integer> keySet = map.keySet();
			Iterator<Integer> iteratorKey = keySet.iterator();
			while (iteratorKey.hasNext()) {
				int position = iteratorKey.next();
				network_RecommendFriend
						.deleterecommend(map.get(position).id);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Removes the selected entries from the shared list by value, then reloads page 1 as a
			// refresh to resync with the server.
			friendList.removeAll(adapterFriend.getDeleteList().values());
			adapterFriend.setList(friendList);
			friendPageIndex = 1;
			new AsyncTaskLoadRecommend().execute("0");
			closeProgressDialog();
			super.onPostExecute(result);
			layout_delete.setVisibility(View.GONE);
			adapterFriend.setDeleteMode(false);
		}

	}

	class AsyncTaskLoadRecommend extends
			AsyncTask<String, Void, Void> {
		private Entity_Ret_And_RecommendFriendList ret_And_RecommendFriendList;
		/** 0为刷新，1为加载更多 */
		private int msgWhat = 0;

		@Override
		protected void onPreExecute() {
			showProgressDialog(RecAlreadyRecommendActivity.this, null,
					"正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// "0" means refresh and "1" means load more; this value picks the branch in
			// onPostExecute and in updateFooterState.
			msgWhat = Integer.parseInt(params[0]);
			// Asks for ten entries at the current friendPageIndex.
			ret_And_RecommendFriendList = network_RecommendFriend
					.recommendlist(10, friendPageIndex);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			// A null result, an answer whose ret is not "OK", and an empty page all end the same
			// way through updateFooterState; the existing rows are kept.
			if (ret_And_RecommendFriendList == null) {
				showShortToast("服务器繁忙，请稍候重试");
				updateFooterState();
				return;
			}
			if (!ret_And_RecommendFriendList.ret
					.equals("OK")) {
				showShortToast(ret_And_RecommendFriendList.message);
				updateFooterState();
				return;
			}
			int size = ret_And_RecommendFriendList.list.size();
			if (size == 0) {
				updateFooterState();
				return;
			} else {
				if (msgWhat == 0) {
					listView_recommend.onRefreshComplete();
					// The old rows are cleared only once a refresh has returned a non-empty page,
					// so a failed refresh still shows the previous data.
					friendList.clear();
				} else if (msgWhat == 1) {
					listView_recommend.onLoadComplete();
				}
				progressData();
			}
		}

		/** 更新Ui状态等 */
		private void progressData() {
			// 处理数据
			friendList.addAll(ret_And_RecommendFriendList.list);
			adapterFriend.setList(friendList);
			// resultcount is compared with the rows held so far. With resultcount 25, two pages
			// give 20 rows and footer state 2 (more to load); a third page brings 25 and footer
			// state 1 (all loaded).
			if (friendList.size() >= ret_And_RecommendFriendList.resultcount)
			// 已经加载到所有数据，显示无更多数据状态
			{
				listView_recommend
						.setFooterState(1);
			} else
				listView_recommend
						.setFooterState(2);
		}

		/** 更新Ui状态等 */
		private void updateFooterState() {
			if (msgWhat == 0) {
				listView_recommend.onRefreshComplete();
			} else if (msgWhat == 1) {
				// Undoes the increment onLoad made, so the next load-more asks for the same page
				// again.
				friendPageIndex--;
				listView_recommend.onLoadComplete();
			}
			// Footer state 0 is used on every failed or empty load; 1 and 2 are set only in
			// progressData.
			listView_recommend.setFooterState(0);
			adapterFriend.notifyDataSetChanged();
		}
	}

	/** handler更新UI标示 */
	public static final int MSG_WHAT_UPDATE_DELETE_COUNT = 0;
	private MHandler handler = null;

	static class MHandler extends Handler {
		int index = 0;
		/**
		 * The weak reference keeps pending messages from holding the activity in memory.
		 */
		private WeakReference<RecAlreadyRecommendActivity> reference = null;

		public MHandler(RecAlreadyRecommendActivity activity) {
			reference = new WeakReference<RecAlreadyRecommendActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			RecAlreadyRecommendActivity activity = reference.get();
			switch (msg.what) {
			// Rewrites the label with the current size of the adapter's selection map, for example
			// "已选择3人" after three picks.
			case MSG_WHAT_UPDATE_DELETE_COUNT:
				activity.textViewDeleteCount.setText("已选择"
						+ activity.adapterFriend.getDeleteList().size() + "人");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

}
