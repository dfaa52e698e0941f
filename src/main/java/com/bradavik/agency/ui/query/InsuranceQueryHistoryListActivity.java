/*
 * Shows a person's history records in three swipeable tabs keyed by the search types "social",
 * "fund" and "personalincometax". Each type has its own list view, record list, adapter, page
 * index and load counter. The tabs, paging and pull gestures set the shared searchtype field and
 * start AsyncTaskUploadData with a type and a mode. That task fetches pages of 10 records in the
 * background, then on the main thread either replaces or extends the matching list and sets its
 * footer state. Tapping a record opens InsuranceQueryPayDetailActivity with that record plus the
 * name and ID number.
 */
package com.bradavik.agency.ui.query;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.HistorySearchAdapter;
import com.bradavik.agency.adapter.ViewPagerAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_HistoryRecord;
import com.bradavik.agency.entity.Entity_Ret_And_HistoryRecordList;
import com.bradavik.agency.network.Network_InsuranceQuery;
import com.dxl.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保查询-交费明细列表页面
 */
public class InsuranceQueryHistoryListActivity extends BaseActivity implements
		View.OnClickListener, AutoListView.OnRefreshListener, AutoListView.OnLoadListener, AdapterView.OnItemClickListener {
	/**
	 * Passed to MobclickAgent as the page name in onResume and onPause, so the same string opens
	 * and closes each page-view span.
	 */
	public static final String TAG = "社保查询-缴费明细列表页面";
	//返回键
	private ImageView button_return;
	//id-姓名
	private TextView textView_username;
	//id-身份证
	private TextView textView_id_card_number;

	//导航tab
	private RadioGroup mTab;
	//五险一金tab
	private RadioButton buttonFive;
	//公积金tab
	private RadioButton buttonFund;
	//个税tab
	private RadioButton buttonTax;

	//viewpager
	private ViewPager mPager;
	//viewpager适配器
	private ViewPagerAdapter mAdapter;
	//保存listview
	private List<View> mList=new ArrayList<View>();

	//五险一金listview
	private AutoListView listView_five;
	//五险一金列表数据集合
	private List<Entity_HistoryRecord> fiveList;
	//五险一金adapter
	private HistorySearchAdapter adapterFive;

	//公积金listview
	private AutoListView listView_fund;
	//公积金列表数据集合
	private List<Entity_HistoryRecord> fundList;
	//公积金adapter
	private HistorySearchAdapter adapterFund;

	//个税listview
	private AutoListView listView_tax;
	//个税列表数据集合
	private List<Entity_HistoryRecord> taxList;
	//个税adapter
	private HistorySearchAdapter adapterTax;

	//社保查询接口
	private Network_InsuranceQuery network_InsuranceQuery;
	//姓名
	private String name;
	//身份证号码
	private String id_num;
	//五险一金查询页码
	private int fivePageIndex=1;
	//公积金查询页码
	private int fundPageIndex=1;
	//个税查询页码
	private int taxPageIndex=1;
	//五险一金加载访问接口次数
	private int fiveLoadCount = 0;
	//公积金加载访问接口次数
	private int fundLoadCount = 0;
	//个税加载访问接口次数
	private int taxLoadCount = 0;
	//接口类型
	private String searchtype;

	/**
	 * initView must run before initData, because initData fills and wires the views it finds.
	 * initListener comes last because its callbacks use the adapters and lists that initData
	 * builds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m_anget_query_result);

		initView();
		initData();
		initListener();
	}

	/**
	 * The three list views are inflated from the same layout with no parent, giving three separate
	 * instances. They are not part of the activity layout until initData hands them to the pager
	 * as pages.
	 */
	@Override
	protected void initView() {
		mPager=(ViewPager)findViewById(R.id.viewpager_history_search);

		mTab = (RadioGroup) findViewById(R.id.radiogroup_tab_host);
		buttonFive = (RadioButton) findViewById(R.id.button_tab_five);
		buttonFund = (RadioButton) findViewById(R.id.button_tab_fund);
		buttonTax = (RadioButton) findViewById(R.id.button_tab_tax);

		listView_five=(AutoListView)LayoutInflater.from(context).
				inflate(R.layout.item_viewpager_history_search_list,null);
		listView_fund=(AutoListView)LayoutInflater.from(context).
				inflate(R.layout.item_viewpager_history_search_list,null);
		listView_tax=(AutoListView)LayoutInflater.from(context).
				inflate(R.layout.item_viewpager_history_search_list,null);

		textView_id_card_number = (TextView) findViewById(R.id.textView_id_card_number);
		textView_username = (TextView) findViewById(R.id.textView_username);
		button_return = (ImageView) findViewById(R.id.button_return);
	}

	/**
	 * Either extra may be missing. In that case the matching TextView keeps whatever the layout
	 * set.
	 */
	@Override
	protected void initData() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		id_num = intent.getStringExtra("id_num");

		if (name!=null) {
			textView_username.setText(name);
		}

		if (id_num!=null) {
			textView_id_card_number.setText(id_num);
		}

		network_InsuranceQuery =  Network_InsuranceQuery.getInstance();

		fiveList=new ArrayList<Entity_HistoryRecord>();
		fundList=new ArrayList<Entity_HistoryRecord>();
		taxList=new ArrayList<Entity_HistoryRecord>();

		// The order of adding sets the page index of each tab: 0 social, 1 fund, 2 tax. The
		// page-change and tab listeners hard-code the same mapping.
		mList.add(listView_five);
		mList.add(listView_fund);
		mList.add(listView_tax);

		mAdapter = new ViewPagerAdapter(mList);
		mPager.setAdapter(mAdapter);
		mPager.setCurrentItem(0);

		adapterFive = new HistorySearchAdapter(context, fiveList);
		listView_five.setAdapter(adapterFive);

		adapterFund = new HistorySearchAdapter(context, fundList);
		listView_fund.setAdapter(adapterFund);

		adapterTax = new HistorySearchAdapter(context, taxList);
		listView_tax.setAdapter(adapterTax);

		// Only the first tab is fetched on open, in refresh mode "0". The other tabs load lazily
		// the first time they are selected.
		searchtype="social";
		new AsyncTaskUploadData().execute(searchtype,"0");
	}

	@Override
	protected void  initListener() {
		button_return.setOnClickListener(this);

		buttonFive.setOnClickListener(this);
		listView_five.setOnRefreshListener(this);
		listView_five.setOnLoadListener(this);
		listView_five.setOnItemClickListener(this);

		buttonFund.setOnClickListener(this);
		listView_fund.setOnRefreshListener(this);
		listView_fund.setOnLoadListener(this);
		listView_fund.setOnItemClickListener(this);

		buttonTax.setOnClickListener(this);
		listView_tax.setOnRefreshListener(this);
		listView_tax.setOnLoadListener(this);
		listView_tax.setOnItemClickListener(this);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			// The type and radio button are synced only once a swipe settles. Calling setChecked
			// on a different button fires the RadioGroup listener below, so swiping to a
			// never-loaded tab also starts its first fetch.
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state==ViewPager.SCROLL_STATE_IDLE) {
					switch (mPager.getCurrentItem()) {
						case 0:
							searchtype="social";
							buttonFive.setChecked(true);
							break;

						case 1:
							searchtype="fund";
							buttonFund.setChecked(true);
							break;

						case 2:
							searchtype="personalincometax";
							buttonTax.setChecked(true);
							break;

						default:
							break;
					}
				}
			}
		});

		mTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A tab tap moves the pager and sets searchtype. A fetch starts only when that tab
				// is still on page 1 and has never started a load.
				switch (checkedId) {
					case R.id.button_tab_five:
						mPager.setCurrentItem(0);
						searchtype="social";
						// Example: the social tab was already fetched from initData, which raised
						// fiveLoadCount to 1, so tapping it again does not refetch.
						if (fivePageIndex==1&&fiveLoadCount==0) {
							new AsyncTaskUploadData().execute(searchtype,"0");
						}
						break;

					case R.id.button_tab_fund:
						mPager.setCurrentItem(1);
						searchtype="fund";
						if (fundPageIndex==1&&fundLoadCount==0) {
							new AsyncTaskUploadData().execute(searchtype,"0");
						}
						break;

					case R.id.button_tab_tax:
						mPager.setCurrentItem(2);
						searchtype="personalincometax";
						if (taxPageIndex==1&&taxLoadCount==0) {
							new AsyncTaskUploadData().execute(searchtype,"0");
						}
						break;

					default:
						break;
				}
			}
		});
	}

	/**友盟统计*/
	@Override
	public void onResume() {
		super.onResume();
		// Marks this page as visible for the analytics session. It is paired with onPageEnd and
		// onPause in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * The tapped row is mapped to a record through the list of the current searchtype.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		MobclickAgent.onEvent(context, "Search_id_9");
		if (searchtype.equals("social")) {
			// Rows 0 and size+1 are not records and are ignored. With 10 records, taps on rows 1
			// to 10 open fiveList entries 0 to 9, while rows 0 and 11 do nothing.
			if (position==0||position==(fiveList.size()+1)) {

			} else {
				startActivity(new Intent(context, InsuranceQueryPayDetailActivity.class)
						.putExtra("name", name).putExtra("id_num", id_num)
						.putExtra("entity", fiveList.get(position-1)));
			}
		}else if (searchtype.equals("fund")) {
			if (position==0||position==(fundList.size()+1)) {

			} else {
				startActivity(new Intent(context, InsuranceQueryPayDetailActivity.class)
						.putExtra("name", name).putExtra("id_num", id_num)
						.putExtra("entity", fundList.get(position-1)));
			}
		}else if (searchtype.equals("personalincometax")) {
			if (position==0||position==(taxList.size()+1)) {

			} else {
				startActivity(new Intent(context, InsuranceQueryPayDetailActivity.class)
						.putExtra("name", name).putExtra("id_num", id_num)
						.putExtra("entity", taxList.get(position-1)));
			}
		}
	}

	/**
	 * Only the return button is handled here. Tab buttons fall to default, because their switching
	 * is done by the RadioGroup listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_return:
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * The page index is raised before the fetch, so the task requests the next page. If that page
	 * fails or comes back empty, updateFooterState lowers the index again so the next load retries
	 * the same page.
	 */
	@Override
	public void onLoad() {
		if (searchtype.equals("social")) {
			fivePageIndex++;
			new AsyncTaskUploadData().execute("social","1");
		}else if (searchtype.equals("fund")) {
			fundPageIndex++;
			new AsyncTaskUploadData().execute("fund","1");
		}else if (searchtype.equals("personalincometax")) {
			taxPageIndex++;
			new AsyncTaskUploadData().execute("personalincometax","1");

		}
	}

	@Override
	public void onRefresh() {
		// Refresh resets paging to page 1 and runs mode "0", which clears the list once data
		// arrives.
		if (searchtype.equals("social")) {
			fivePageIndex=1;
			new AsyncTaskUploadData().execute("social","0");
		}else if (searchtype.equals("fund")) {
			fundPageIndex=1;
			new AsyncTaskUploadData().execute("fund","0");
		}else if (searchtype.equals("personalincometax")) {
			taxPageIndex=1;
			new AsyncTaskUploadData().execute("personalincometax","0");
		}
	}

	/**
	 * It expects two params: the search type and a mode string, where "0" means refresh or first
	 * load and "1" means load more. The result is kept in a field so the background step can hand
	 * it to onPostExecute.
	 */
	class AsyncTaskUploadData extends AsyncTask<String, Void, Void> {
		private Entity_Ret_And_HistoryRecordList ret_And_History_Record;
		/**
		 * Parsed from the second param. It decides whether the list is replaced (0) or extended
		 * (1), and whether refresh or load completion is signalled.
		 */
		private int msgWhat = 0;
		/** The tab this load is for (the tab shown may change while it runs). */
		private String searchtype;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The type is captured from params, so the result is routed to the tab that asked for
			// it, even if the user switches tabs before it returns.
			searchtype = params[0];
			msgWhat =Integer.parseInt(params[1]);

			if (searchtype.equals("social")) {
				// The counter rises as soon as the fetch begins, whatever the outcome. This is why
				// the tab listener never auto-fetches that tab again, even after a failed first
				// load. The page index read here is the activity field that onLoad has just
				// changed.
				fiveLoadCount++;
				ret_And_History_Record = network_InsuranceQuery
						.socialplanhistorybycitizenno
								(10, fivePageIndex, searchtype);
			}
			else if (searchtype.equals("fund")) {
				fundLoadCount++;
				ret_And_History_Record = network_InsuranceQuery
						.socialplanhistorybycitizenno
								(10, fundPageIndex, searchtype);
			}
			else if (searchtype.equals("personalincometax")) {
				taxLoadCount++;
				ret_And_History_Record = network_InsuranceQuery
						.socialplanhistorybycitizenno
								(10, taxPageIndex, searchtype);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null result means the call returned nothing, including for an unknown type. A ret
			// other than "OK" shows the server's message. Both cases only reset the footer.
			if (ret_And_History_Record == null) {
				showShortToast("服务器繁忙，请稍候重试");
				updateFooterState();
			} else {
				if (!ret_And_History_Record.ret.equals("OK")) {
					showShortToast(ret_And_History_Record.message);
					updateFooterState();
				} else {
					int size = ret_And_History_Record.list.size();

					// An empty page changes no rows. On refresh, the old records stay on screen.
					if (size==0) {
						updateFooterState();
					}else {
						// In refresh mode, the tab's list is cleared here, just before
						// progressData appends the new page. This way the old rows show until the
						// data arrives.
						if (msgWhat==0) {
							if (searchtype.equals("social")) {
								listView_five.onRefreshComplete();
								fiveList.clear();
							}
							else if (searchtype.equals("fund")) {
								listView_fund.onRefreshComplete();
								fundList.clear();
							}
							else if (searchtype.equals("personalincometax")) {
								listView_tax.onRefreshComplete();
								taxList.clear();
							}
						}
						else if (msgWhat==1) {
							if (searchtype.equals("social")) {
								listView_five.onLoadComplete();
							}
							else if (searchtype.equals("fund")) {
								listView_fund.onLoadComplete();
							}
							else if (searchtype.equals("personalincometax")) {
								listView_tax.onLoadComplete();
							}
						}
						progressData();
					}
				}
			}
		}

		/**
		 * 处理数据并显示
		 */
		private void progressData() {
			// New records are appended to the tab's list, and the adapter receives the same list
			// object. The footer state is then set from the list size compared with the server's
			// resultcount.
			if (searchtype.equals("social")) {
				fiveList.addAll(ret_And_History_Record.list);
				adapterFive.setList(fiveList);
				// Example: with resultcount 25 and pages of 10, the sizes after each page are 10,
				// 20 and 25, which give footer states 2, 2 and then 1.
				if (fiveList.size()>=ret_And_History_Record.resultcount) {
					listView_five.setFooterState(1);
				}else {
					listView_five.setFooterState(2);
				}
			}
			else if (searchtype.equals("fund")) {
				fundList.addAll(ret_And_History_Record.list);
				adapterFund.setList(fundList);
				if (fundList.size()>=ret_And_History_Record.resultcount) {
					listView_fund.setFooterState(1);
				}else {
					listView_fund.setFooterState(2);
				}
			}
			else if (searchtype.equals("personalincometax")) {
				taxList.addAll(ret_And_History_Record.list);
				adapterTax.setList(taxList);
				if (taxList.size()>=ret_And_History_Record.resultcount) {
					listView_tax.setFooterState(1);
				}else {
					listView_tax.setFooterState(2);
				}
			}
		}

		/**
		 * 重置FooterView
		 */
		private void updateFooterState() {
			// This runs on every failed or empty fetch. It ends the pending refresh or load
			// animation and sets footer state 0. For load mode it undoes onLoad's increment, so
			// after a failed page 3 request the index returns to 2.
			if (searchtype.equals("social")) {
				if (msgWhat==0) {
					listView_five.onRefreshComplete();
				}
				else if (msgWhat==1) {
					fivePageIndex--;
					listView_five.onLoadComplete();
				}
				listView_five.setFooterState(0);
				adapterFive.notifyDataSetChanged();
			}
			else if (searchtype.equals("fund")) {
				if (msgWhat==0) {
					listView_fund.onRefreshComplete();
				}
				else if (msgWhat==1) {
					fundPageIndex--;
					listView_fund.onLoadComplete();
				}
				listView_fund.setFooterState(0);
				adapterFund.notifyDataSetChanged();
			}
			else if (searchtype.equals("personalincometax")) {
				if (msgWhat==0) {
					listView_tax.onRefreshComplete();
				}
				else if (msgWhat==1) {
					taxPageIndex--;
					listView_tax.onLoadComplete();
				}
				listView_tax.setFooterState(0);
				adapterTax.notifyDataSetChanged();
			}
		}
	}
}
