/*
 * Runs a screen with three tabs: insured people, account records and red packages. Each tab is a
 * paged list that loads the first time its tab is selected and supports pull-to-refresh and
 * load-more. A ViewPager holding three inflated page views is kept in step with a RadioGroup in
 * both directions, and nowTab records which tab is current so the refresh and load callbacks fetch
 * the right one. Each fetch runs in one of three AsyncTask inner classes. The task calls
 * Network_QuickInsurance on a background thread and fills that tab's adapter on the UI thread. A
 * tab's isOpen flag turns true only after a successful fetch, and onResume reloads the visible tab
 * while needRefresh is true.
 */
package com.bradavik.agency.ui.quick;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AccountRecordAdapter;
import com.bradavik.agency.adapter.InsuredPeopleAdapter;
import com.bradavik.agency.adapter.RedPackageAdapter;
import com.bradavik.agency.adapter.ViewPagerAdapter;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.Constants;
import com.bradavik.agency.entity.Entity_AccountRecord;
import com.bradavik.agency.entity.Entity_RedPackage;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_AccountList;
import com.bradavik.agency.entity.Entity_Ret_And_RedPackageList;
import com.bradavik.agency.entity.Entity_Ret_And_SocialPlanList;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.entity.Entity_TotalSocialplan;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷参保首页
 * 
 */
public class QuickInsuredFragment extends BaseFragment implements
		View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	public static final String TAG = "快捷参保页面";

	/**
	 * Root layout inflated in onCreateView. initView looks up the pager, tab group and badge
	 * inside it.
	 */
	private View view;
	/**
	 * Kept because initView also uses it to inflate the three page layouts, which are not children
	 * of the root view.
	 */
	private LayoutInflater inflater;

	private ImageView image_slidingMenu;
	private TextView textView_messageCount;

	private RadioGroup mTab;
	private RadioButton mInsured;
	private RadioButton mAccountData;
	private RadioButton mRedPackage;
	private ViewPager mPager;
	private ViewPagerAdapter mAdapter;
	/**
	 * Page views in pager order: index 0 is insured, 1 is account, 2 is red package. These indexes
	 * match both the pager positions and nowTab.
	 */
	private List<View> mList = new ArrayList<View>();
	private View insured_people, account, redPackage;

	private RelativeLayout relativeLayout_people_no_data, relativeLayout_people_has_data;
	private AutoListView listView_insured_people, listView_red_package, listView_account_record;
	private Button button_people_top_up, button_add_people_no_data, button_account_top_up;
	private TextView textView_people_balance,
			textView_people_predict_money;
	private RelativeLayout relativeLayout_account_no_data,
			relativeLayout_red_no_data;
	private TextView textView_account_balance,
	textView_red_package_money, textView_red_package_count;
	private InsuredPeopleAdapter insuredPeopleAdapter;
	private AccountRecordAdapter accountRecordAdapter;
	private RedPackageAdapter redPackageAdapter;
	private Network_QuickInsurance network_QuickInsurance;
	private List<Entity_Socialplan> entity_Socialplans;
	private List<Entity_RedPackage> entity_Red_Packages;
	private List<Entity_AccountRecord> entity_AccountRecords;
	/**
	 * Public static, so other classes can read it. It is written only by the insured task, from
	 * the totals response.
	 */
	public static double currbalance;
	/**
	 * While true, onResume reloads the visible tab. The item click on an insured row and the
	 * top-up button set it to false before starting another activity.
	 */
	public static boolean needRefresh = false;

	/**
	 * Each isOpen flag gates the first load in the RadioGroup listener. A task sets its flag only
	 * on success, so a failed or skipped load runs again the next time the tab is selected.
	 */
	private boolean isOpenInsuredPeopleTab = false;
	/**
	 * All three page numbers are 1-based. Refresh sets one back to 1, load-more increments it
	 * before the task runs, and a failed load-more decrements it again.
	 */
	private int insuredPageNumber = 1;// 参保人页数
	private boolean isOpenAccountRecordTab = false;
	private int accountPageNumber = 1;// 账户流水页数

	private boolean isOpenRedPackageTab = false;
	private int redPackagePageNumber = 1;// 红包明细页数

	/**
	 * 0 is insured, 1 is account, 2 is red package. onLoad and onRefresh use it to choose which
	 * task to start.
	 */
	private int nowTab = 0;// 当前选中的tab

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored before initView runs, because initView inflates the page layouts with it.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.activity_q_quick_insured, container,
				false);
		// Order matters: the listeners need the views found by initView, and initData hands the
		// inflated pages to the pager.
		this.initView();
		this.initListener();
		this.initData();
		return view;
	}

	@Override
	public void initView() {
		// getActivity can return null here, so the static MainActivity instance is used as a
		// fallback context.
		mActivity = getActivity();
		if (mActivity == null) {
			mActivity = MainActivity.mainActivity;
		}
		setContext(mActivity);

		image_slidingMenu = (ImageView) view.findViewById(R.id.ac_q_q_i_flip);
		mPager = (ViewPager) view.findViewById(R.id.ac_q_q_i_pager);
		mTab = (RadioGroup) view.findViewById(R.id.ac_q_q_i_tab);
		mInsured = (RadioButton) view.findViewById(R.id.ac_q_q_i_insured);
		mAccountData = (RadioButton) view.findViewById(R.id.ac_q_q_i_account);
		mRedPackage = (RadioButton) view.findViewById(R.id.ac_q_q_i_redpackage);
		textView_messageCount = (TextView) view
				.findViewById(R.id.textView_messageCount);

		// The page layouts reuse ids such as relativeLayout_no_data, button_top_up and
		// textView_account_balance. Each lookup is therefore made on its own page view, not on the
		// root view.
		insured_people = inflater.inflate(R.layout.activity_q_insured_people,
				null);
		relativeLayout_people_has_data = (RelativeLayout) insured_people.findViewById(R.id.relativeLayout_has_data);
		relativeLayout_people_no_data = (RelativeLayout) insured_people
				.findViewById(R.id.relativeLayout_no_data);
		listView_insured_people = (AutoListView) insured_people
				.findViewById(R.id.listView_insured_people);
		button_people_top_up = (Button) insured_people
				.findViewById(R.id.button_top_up);
		button_add_people_no_data = (Button) insured_people
				.findViewById(R.id.button_add_data_no_data);
		textView_people_balance = (TextView) insured_people
				.findViewById(R.id.textView_account_balance);
		textView_people_predict_money = (TextView) insured_people
				.findViewById(R.id.textView_predict_money);

		account = inflater.inflate(R.layout.activity_q_account_record, null);
		relativeLayout_account_no_data = (RelativeLayout) account
				.findViewById(R.id.relativeLayout_no_data);
		listView_account_record = (AutoListView) account
				.findViewById(R.id.listView_account_data);
		// Shares the id button_top_up with the insured page's top-up button, so onClick handles
		// both through one case.
		button_account_top_up = (Button) account
				.findViewById(R.id.button_top_up);

		textView_account_balance = (TextView) account
				.findViewById(R.id.textView_account_balance);

		redPackage = inflater.inflate(R.layout.activity_q_red_package, null);
		relativeLayout_red_no_data = (RelativeLayout) redPackage
				.findViewById(R.id.relativeLayout_no_data);
		listView_red_package = (AutoListView) redPackage
				.findViewById(R.id.listView_red_package);

		textView_red_package_money = (TextView) redPackage
				.findViewById(R.id.textView_red_package_balance);
		textView_red_package_count = (TextView) redPackage
				.findViewById(R.id.textView_red_package_count);
	}

	@Override
	public void initData() {
		network_QuickInsurance = Network_QuickInsurance.getInstance();

		mList.add(insured_people);
		mList.add(account);
		mList.add(redPackage);
		// Setting page 0 here does not load anything. Data is fetched only from the RadioGroup
		// listener or from onResume.
		mAdapter = new ViewPagerAdapter(mList);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(0);
	}

	/**
	 * 初始化参保人tab数据
	 */
	private void initDataToInsuredPeople() {
		MobclickAgent.onEvent(getContext(), "Quick_id_1");// 统计快捷参保-参保人tab
		// A new adapter and an empty list are built on every call, so a reload from onResume
		// starts from a blank list, not on top of the old rows.
		insuredPeopleAdapter = new InsuredPeopleAdapter(getContext());
		listView_insured_people.setAdapter(insuredPeopleAdapter);
		insuredPeopleAdapter
				.setItemButtonClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MobclickAgent.onEvent(getContext(), "Quick_id_4");// 统计快捷参保-参保人tab-添加参保人
						startActivity(new Intent(getContext(),
								QuickInsuredAddInsuredActivity.class));// 添加参保人
					}
				});
		listView_insured_people.setOnRefreshListener(this);
		listView_insured_people.setOnLoadListener(this);
		// This list must exist before the task's onPostExecute appends to it. The click handler
		// below also indexes into it.
		entity_Socialplans = new ArrayList<Entity_Socialplan>();

		listView_insured_people
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int which, long id) {
						// Position 0 is the header, so a row at position which maps to list index
						// which - 1. With 3 plans, positions 1 to 3 are rows and position 4 is the
						// footer.
						needRefresh = false;
						// 第一项与最后一项为列表头尾，不响应点击
						if (which == 0
								|| which == entity_Socialplans.size() + 1) {

						} else {
							MobclickAgent.onEvent(getContext(), "Quick_id_5");// 统计快捷参保-参保人tab-查看参保人详情
							// An iscompleteuserinfo value of 0 opens the info-editing screen with
							// the plan. Any other value opens the scheme screen with it.
							if (entity_Socialplans.get(which - 1).iscompleteuserinfo == 0) {
								startActivity(new Intent(getContext(),
										QuickInsuredAddInsuredInfoActivity.class)
										.putExtra("entity",
												entity_Socialplans.get(which - 1))
										.putExtra("acTag",
												"快捷参保-添加参保人页面"));// 编辑参保人信息
							} else {
								startActivity(new Intent(getContext(),
										QuickInsuredCustomSchemeActivity.class)
										.putExtra("entity",
												entity_Socialplans.get(which - 1))
										.putExtra("acTag", "快捷参保页面"));// 查看参保人方案
							}
						}
					}
				});

		// When offline, no task runs and the isOpen flag stays false, so selecting the tab again
		// retries the load.
		if (HardwareStateCheck.isConectInternet(getContext())) {
			insuredPageNumber = 1;
			new AsyncTaskGetInsuredPeople().execute(0);// 获取参保人列表
		} else {
			showShortToast("您的网络出错了，请检查网络连接");
		}

	}

	/**
	 * 初始化账户流水tab数据
	 */
	private void initDataToAccountRecord() {
		MobclickAgent.onEvent(getContext(), "Quick_id_2");// 统计快捷参保-账户流水tab
		// Same setup as the insured tab: a fresh adapter and list on every call, and only page 1
		// is requested.
		accountRecordAdapter = new AccountRecordAdapter(getContext());
		listView_account_record.setAdapter(accountRecordAdapter);
		listView_account_record.setOnRefreshListener(this);
		listView_account_record.setOnLoadListener(this);
		entity_AccountRecords = new ArrayList<Entity_AccountRecord>();
		listView_account_record
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int which, long id) {
						// 第一项与最后一项为列表头尾，不响应点击
						if (which == 0
								|| which == entity_AccountRecords.size() + 1) {
						} else {
							MobclickAgent.onEvent(getContext(), "Quick_id_36");// 统计快捷参保-账户流水tab-查看账户扣费明细
							Entity_AccountRecord entity = entity_AccountRecords
									.get(which - 1);
							Intent intent = new Intent(getContext(),
									QuickInsuredACostDetailsActivity.class);
							intent.putExtra("entity", entity);
							startActivity(intent);
						}
					}
				});

		if (HardwareStateCheck.isConectInternet(getContext())) {
			accountPageNumber = 1;
			new AsyncTaskGetAccountRecord().execute(0);// 获取账户流水
		} else {
			showShortToast("您的网络出错了，请检查网络连接");
		}

	}

	/**
	 * 初始化红包明细tab数据
	 */
	private void initDataToRedPackage() {
		MobclickAgent.onEvent(getContext(), "Quick_id_3");// 统计快捷参保-红包明细tab
		// This tab has refresh and load-more but no item click handler.
		redPackageAdapter = new RedPackageAdapter(getContext());
		listView_red_package.setAdapter(redPackageAdapter);
		listView_red_package.setOnRefreshListener(this);
		listView_red_package.setOnLoadListener(this);
		entity_Red_Packages = new ArrayList<Entity_RedPackage>();

		if (HardwareStateCheck.isConectInternet(getContext())) {
			redPackagePageNumber = 1;
			new AsyncTaskGetRedPackage().execute(0);// 获取红包明细
		} else {
			showShortToast("您的网络出错了，请检查网络连接");
		}

	}

	@Override
	public void initListener() {
		button_add_people_no_data.setOnClickListener(this);
		button_people_top_up.setOnClickListener(this);
		button_account_top_up.setOnClickListener(this);
		image_slidingMenu.setOnClickListener(this);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Selection is synchronised only when scrolling settles, in onPageScrollStateChanged,
			// not here.
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 滑动停止后同步选中的tab
				if (state == 0) {
					switch (mPager.getCurrentItem()) {
					case 0:
						nowTab = 0;
						mInsured.setChecked(true);
						break;
					case 1:
						nowTab = 1;
						mAccountData.setChecked(true);
						break;
					case 2:
						nowTab = 2;
						mRedPackage.setChecked(true);
						break;
					}
				}
			}
		});
		mTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case moves the pager and loads the tab if it is not open yet. The casts
				// require mActivity to be a MainActivity: tab 0 clears MainActivity's ignored
				// views, and tabs 1 and 2 add the pager to them.
				switch (checkedId) {
				case R.id.ac_q_q_i_insured:
					nowTab = 0;
					mPager.setCurrentItem(0);

					if (isOpenInsuredPeopleTab == false) {
						initDataToInsuredPeople();
					}
					((MainActivity) mActivity).clearIgnoredViews();
					break;
				case R.id.ac_q_q_i_account:
					nowTab = 1;
					mPager.setCurrentItem(1);

					if (isOpenAccountRecordTab == false) {
						initDataToAccountRecord();
					}
					((MainActivity) mActivity).addIgnoredView(mPager);
					break;
				case R.id.ac_q_q_i_redpackage:
					nowTab = 2;
					mPager.setCurrentItem(2);

					if (isOpenRedPackageTab == false) {
						initDataToRedPackage();
					}
					((MainActivity) mActivity).addIgnoredView(mPager);
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Both top-up buttons share R.id.button_top_up, so the one case serves the insured page
		// and the account page.
		switch (view.getId()) {
		case R.id.button_top_up:// 账户充值
			MobclickAgent.onEvent(getContext(), "Quick_id_6");// 统计快捷参保-充值
			needRefresh = false;
			startActivity(new Intent(getContext(),
					QuickInsuredSelectTopUpWayActivity.class));// 充值方式选择

			break;
		case R.id.button_add_data_no_data:// 添加参保人
			MobclickAgent.onEvent(getContext(), "Quick_id_4");
			startActivity(new Intent(getContext(),
					QuickInsuredAddInsuredActivity.class));
			break;
		case R.id.ac_q_q_i_flip:// 侧边滑动栏
			showSlidingMenu();
			break;
		}
	}

	@Override
	public void onLoad() {
		// The page number is raised before the task reads it in doInBackground. For example, after
		// page 2 has loaded, load-more fetches page 3, and if that fetch fails returnAndDataOp
		// sets the number back to 2.
		switch (nowTab) {
		case 0:// 参保人
			insuredPageNumber++;
			new AsyncTaskGetInsuredPeople().execute(1);// 获取参保人列表
			break;
		case 1:// 账户明细
			accountPageNumber++;
			new AsyncTaskGetAccountRecord().execute(1);// 获取账户流水
			break;
		case 2:// 红包明细
			redPackagePageNumber++;
			new AsyncTaskGetRedPackage().execute(1);// 获取红包明细
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Argument 0 marks a refresh: on success the task clears the accumulated rows and rebuilds
		// the list from page 1.
		switch (nowTab) {
		case 0:// 参保人
			insuredPageNumber = 1;
			new AsyncTaskGetInsuredPeople().execute(0);// 获取参保人列表
			break;
		case 1:// 账户明细
			accountPageNumber = 1;
			new AsyncTaskGetAccountRecord().execute(0);// 获取账户流水
			break;
		case 2:// 红包明细
			redPackagePageNumber = 1;
			new AsyncTaskGetRedPackage().execute(0);// 获取红包明细
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The badge is hidden when the count is 0. Counts up to 9 show as digits, and anything
		// larger shows "9+", so 12 displays as "9+".
		if (MainActivity.messageCount == 0) {
			textView_messageCount.setVisibility(View.GONE);
		} else {
			textView_messageCount.setVisibility(View.VISIBLE);
			if (MainActivity.messageCount <= 9) {
				textView_messageCount
						.setText(String.valueOf(MainActivity.messageCount));
			} else {
				textView_messageCount.setText("9+");
			}
		}

		// Reload only the visible tab. Mark all three closed; the visible tab's task marks it open
		// on success and the other two reload when next selected. For tab 0 the flags are set at
		// once, but the load itself starts 200 ms later.
		if (needRefresh) {
			if (!HardwareStateCheck.isConectInternet(getContext())) {
				showShortToast("您的网络出错了，请检查网络连接");
			} else {
				switch (nowTab) {
				case 0:
					// The Handler is created on the UI thread here, so the delayed Runnable also
					// runs on the UI thread.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							initDataToInsuredPeople();
						}
					}, 200);
					isOpenInsuredPeopleTab = false;
					isOpenAccountRecordTab = false;
					isOpenRedPackageTab = false;
					break;
				case 1:
					initDataToAccountRecord();
					isOpenInsuredPeopleTab = false;
					isOpenAccountRecordTab = false;
					isOpenRedPackageTab = false;
					break;
				case 2:
					initDataToRedPackage();
					isOpenInsuredPeopleTab = false;
					isOpenAccountRecordTab = false;
					isOpenRedPackageTab = false;
					break;
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Closes any loading dialog left open by a running task. The task is not cancelled and
		// still delivers its result later.
		closeProgressDialog();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView runs initData again for a new view, which adds three pages to mList.
		// Clearing the list here keeps it at exactly three entries. Resetting the flags makes each
		// new page load on first selection.
		mList.clear();
		insured_people = null;
		account = null;
		redPackage = null;
		isOpenInsuredPeopleTab = false;
		isOpenAccountRecordTab = false;
		isOpenRedPackageTab = false;
	}

	/**
	 * 获取参保人列表异步类
	 * 
	 * 0 刷新 1 加载更多
	 */
	class AsyncTaskGetInsuredPeople extends
			AsyncTask<Integer, Void, Void> {
		/**
		 * These fields are written in doInBackground and read in onPostExecute, so the result
		 * passes between threads through AsyncTask.
		 */
		private Entity_Ret_And_SocialPlanList ret_And_Insured_List;
		private Entity_TotalSocialplan entity_TotalSocialplan;
		private Entity_Ret entity_Network_Ret;
		/**
		 * Taken from the execute argument: 0 is refresh, 1 is load-more. If the task is cancelled
		 * before doInBackground runs, it stays at the default 0, and onCancelled treats that as a
		 * refresh.
		 */
		private int msgWhat = 0;

		@Override
		protected void onPreExecute() {
			// 创建我们自己定制的进度条等待
			QuickInsuredFragment.this.showProgressDialog(getContext(), null,
					"正在努力加载，请稍候...", false, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// 当点击cancel按钮时。停止网络访问
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... whats) {
			msgWhat = whats[0];

			// 获取参保人列表
			ret_And_Insured_List = network_QuickInsurance.socialplanlist(
					Constants.INSURED_LIST_ITEM_NUMS, insuredPageNumber);

			// 获取参保人数、预计费用与账户余额
			entity_Network_Ret = network_QuickInsurance.totalsocialplan();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// 参保人数、预计费用与账户余额
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					entity_TotalSocialplan = entity_Network_Ret.total;
					if (entity_TotalSocialplan != null) {
						insuredPeopleAdapter
								.setInsuredPeopleCount(entity_TotalSocialplan.currperson);
						// A currorcextmonth value of 1 labels the predicted cost as this month's;
						// any other value labels it as next month's.
						if (entity_TotalSocialplan.currorcextmonth == 1) {
							textView_people_predict_money.setText("预计本月费用："
									+ entity_TotalSocialplan.currorcextmoney
									+ "元");
						} else {
							textView_people_predict_money.setText("预计下月费用："
									+ entity_TotalSocialplan.currorcextmoney
									+ "元");
						}
						currbalance = entity_TotalSocialplan.currbalance;
						textView_people_balance.setText("当前账户余额：" + currbalance
								+ "元");
					}
				} else {
					showShortToast(entity_Network_Ret.message);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}

			// Closed once here for every outcome. The other two tasks close the dialog inside each
			// branch instead.
			closeProgressDialog();
			if (ret_And_Insured_List == null) {
				showShortToast("服务器繁忙，请稍候重试");
				// Only a failed refresh switches to the no-data layout. A failed load-more keeps
				// the rows already shown.
				if (msgWhat == 0) {
					relativeLayout_people_has_data.setVisibility(View.GONE);
					relativeLayout_people_no_data.setVisibility(View.VISIBLE);
				}
				returnAndDataOp();
			} else if (!ret_And_Insured_List.ret.equals("OK")) {
				showShortToast(ret_And_Insured_List.message);
				if (msgWhat == 0) {
					relativeLayout_people_has_data.setVisibility(View.GONE);
					relativeLayout_people_no_data.setVisibility(View.VISIBLE);
				}
				returnAndDataOp();
			} else {
				int len = ret_And_Insured_List.list.size();
				if (len == 0) {// 无参保人
					relativeLayout_people_has_data.setVisibility(View.GONE);
					relativeLayout_people_no_data.setVisibility(View.VISIBLE);
					// An empty result still marks the tab open, so reselecting the tab does not
					// refetch. Only a refresh or onResume fetches again.
					isOpenInsuredPeopleTab = true;
					returnAndDataOp();
				} else {// 有参保人
					relativeLayout_people_has_data.setVisibility(View.VISIBLE);
					relativeLayout_people_no_data.setVisibility(View.GONE);

					if (msgWhat == 0) {// 刷新
						listView_insured_people.onRefreshComplete();
						// The list is replaced and handed back to the adapter through setList
						// below.
						entity_Socialplans.clear();
						entity_Socialplans = new ArrayList<Entity_Socialplan>();
						insuredPeopleAdapter.clearData();
						// Passes the total row count minus one; for example, resultcount 25 gives
						// 24.
						insuredPeopleAdapter
								.setLastItemId(ret_And_Insured_List.resultcount - 1);
					} else if (msgWhat == 1) {// 加载更多
						listView_insured_people.onLoadComplete();
					}
					entity_Socialplans.addAll(ret_And_Insured_List.list);
					insuredPeopleAdapter.setList(entity_Socialplans);
					// The footer state depends on whether the accumulated rows have reached the
					// server's total count.
					if (entity_Socialplans.size() >= ret_And_Insured_List.resultcount) {
						listView_insured_people.setFooterState(1);
					} else {
						listView_insured_people.setFooterState(2);
					}
					insuredPeopleAdapter.notifyDataSetChanged();

					isOpenInsuredPeopleTab = true;
				}
			}
		}

		/*
		 * 如果回调失败则下拉与加载复原
		 */
		private void returnAndDataOp() {
			// Ends the pull or load animation and sets the footer to state 0. For load-more it
			// also undoes the page increment, so the next attempt asks for the same page.
			if (msgWhat == 0) {// 刷新
				listView_insured_people.onRefreshComplete();
			} else if (msgWhat == 1) {// 加载更多
				listView_insured_people.onLoadComplete();
				insuredPageNumber--;
			}
			listView_insured_people.setFooterState(0);
			insuredPeopleAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Cancelling through the dialog arrives here, which resets the list animations and the
			// page number the same way a failure does.
			returnAndDataOp();
		}
	}

	/**
	 * 获取账户流水异步类
	 * 
	 * 0 刷新 1 加载更多
	 */
	class AsyncTaskGetAccountRecord extends
			AsyncTask<Integer, Void, Void> {
		private Entity_Ret_And_AccountList ret_And_Account;
		private int msgWhat = 0;

		@Override
		protected void onPreExecute() {
			// 创建我们自己定制的进度条等待
			QuickInsuredFragment.this.showProgressDialog(getContext(), null,
					"正在努力加载，请稍候...", false, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// 当点击cancel按钮时。停止网络访问
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... whats) {
			msgWhat = whats[0];

			// 获取账户流水，每页10条
			ret_And_Account = network_QuickInsurance.moneyaccountrecordbyuser(
					10, accountPageNumber);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (ret_And_Account == null) {
				showShortToast("服务器繁忙，请稍候重试");
				returnAndDataOp();
			} else if (!ret_And_Account.ret.equals("OK")) {
				showShortToast(ret_And_Account.message);
				returnAndDataOp();
			} else {
				// The balance is updated whenever the call succeeds, even when the page has no
				// rows.
				textView_account_balance.setText(ret_And_Account.balance + "元");
				// Unlike the insured tab, an empty result leaves isOpenAccountRecordTab false, so
				// selecting the tab again refetches.
				if (ret_And_Account.list.size() == 0) {// 无
					relativeLayout_account_no_data.setVisibility(View.VISIBLE);
					returnAndDataOp();
				} else {// 有
					relativeLayout_account_no_data.setVisibility(View.GONE);
					// Success closes the dialog here. Failure and empty results close it through
					// returnAndDataOp.
					closeProgressDialog();
					if (msgWhat == 0) {// 刷新
						listView_account_record.onRefreshComplete();
						// On refresh the list is cleared in place and the adapter's data is
						// cleared before the new page is appended.
						entity_AccountRecords.clear();
						accountRecordAdapter.clearData();
					} else if (msgWhat == 1) {// 加载更多
						listView_account_record.onLoadComplete();
					}
					entity_AccountRecords.addAll(ret_And_Account.list);
					accountRecordAdapter.setList(entity_AccountRecords);

					if (entity_AccountRecords.size() >= ret_And_Account.resultcount) {
						listView_account_record.setFooterState(1);
					} else {
						listView_account_record.setFooterState(2);
					}
					accountRecordAdapter.notifyDataSetChanged();

					isOpenAccountRecordTab = true;
				}
			}
		}

		/*
		 * 如果回调失败则下拉与加载复原
		 */
		private void returnAndDataOp() {
			// This version also closes the dialog, because the failure paths of this task do not
			// close it anywhere else.
			closeProgressDialog();
			if (msgWhat == 0) {// 刷新
				listView_account_record.onRefreshComplete();
			} else if (msgWhat == 1) {// 加载更多
				listView_account_record.onLoadComplete();
				accountPageNumber--;
			}
			listView_account_record.setFooterState(0);
			accountRecordAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			returnAndDataOp();
		}
	}

	/**
	 * 获取红包明细异步类
	 * 
	 * 0 刷新 1 加载更多
	 */
	class AsyncTaskGetRedPackage extends
			AsyncTask<Integer, Void, Void> {
		private Entity_Ret_And_RedPackageList ret_And_RedPackage;
		private int msgWhat = 0;

		@Override
		protected void onPreExecute() {
			// 创建我们自己定制的进度条等待
			QuickInsuredFragment.this.showProgressDialog(getContext(), null,
					"正在努力加载，请稍候...", false, true,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// 当点击cancel按钮时。停止网络访问
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... whats) {
			msgWhat = whats[0];

			// 获取红包明细，每页10条
			ret_And_RedPackage = network_QuickInsurance.voucherslist(
					10, redPackagePageNumber);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (ret_And_RedPackage == null) {
				showShortToast("服务器繁忙，请稍候重试");
				returnAndDataOp();
			} else if (!ret_And_RedPackage.ret.equals("OK")) {
				showShortToast(ret_And_RedPackage.message);
				returnAndDataOp();
			} else {
				// The count and total are shown whenever the call succeeds, whether or not the
				// page has rows.
				textView_red_package_count.setText("当前可用红包："
						+ ret_And_RedPackage.validcount + "个");
				textView_red_package_money.setText("红包金额："
						+ ret_And_RedPackage.totalbalance + "元");

				// An empty result shows the no-data layout and leaves isOpenRedPackageTab false,
				// so the tab refetches when selected again.
				if (ret_And_RedPackage.list.size() == 0) {// 无
					relativeLayout_red_no_data.setVisibility(View.VISIBLE);
					returnAndDataOp();
				} else {// 有
					closeProgressDialog();
					relativeLayout_red_no_data.setVisibility(View.GONE);
					if (msgWhat == 0) {// 刷新
						listView_red_package.onRefreshComplete();
						entity_Red_Packages.clear();
						redPackageAdapter.clearData();
					} else if (msgWhat == 1) {// 加载更多
						listView_red_package.onLoadComplete();
					}
					entity_Red_Packages.addAll(ret_And_RedPackage.list);
					redPackageAdapter.setList(entity_Red_Packages);

					// As with the other tabs, footer state 1 is set once the accumulated rows
					// reach resultcount, and state 2 is set while more rows remain.
					if (entity_Red_Packages.size() >= ret_And_RedPackage.resultcount) {
						listView_red_package.setFooterState(1);
					} else {
						listView_red_package.setFooterState(2);
					}
					redPackageAdapter.notifyDataSetChanged();

					isOpenRedPackageTab = true;
				}
			}
		}

		/*
		 * 如果回调失败则下拉与加载复原
		 */
		private void returnAndDataOp() {
			closeProgressDialog();
			if (msgWhat == 0) {// 刷新
				listView_red_package.onRefreshComplete();
			} else if (msgWhat == 1) {// 加载更多
				listView_red_package.onLoadComplete();
				// Undoes the increment from onLoad, so a retried load-more asks for the same page.
				redPackagePageNumber--;
			}
			listView_red_package.setFooterState(0);
			redPackageAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			returnAndDataOp();
		}
	}
}
