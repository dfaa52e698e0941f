/*
 * Shows the user's phone top-up records in a list, fetched once when the page is created. initData
 * creates an empty list and the adapter, and starts AsyncTaskLoadRecords if a connection is
 * available. When the task completes, it replaces the activity's record list with the server's
 * list and tells the adapter to refresh; RecordAdapter reads that field on every call. An empty
 * result shows the no-data layout instead. Network and server failures are reported by toast and
 * leave the list empty.
 */
package com.bradavik.agency.ui.recommend;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_Ret_And_TelChargeRecordList;
import com.bradavik.agency.entity.Entity_TelChargeRecord;
import com.bradavik.agency.network.Network_RecommendFriend;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费充值记录页面
 */
public class RecTopupRecordActivity extends BaseActivity {
	private static final String TAG = "话费充值记录页面";
	private ImageView imageView;
	private ListView listViewRecord = null;
	private RelativeLayout relativeLayout_no_data;
	private RecordAdapter recordAdapter;
	/**
	 * Shared by the task and RecordAdapter. It starts as an empty list so getCount returns 0
	 * before data arrives, and the task later replaces the whole reference.
	 */
	private List<Entity_TelChargeRecord> entity_TelChargeRecords = null;
	private Network_RecommendFriend network_RecommendFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topup_telephone_record);
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化View组件
	 */
	public void initView() {
		imageView = (ImageView)findViewById(R.id.button_return);
		listViewRecord = (ListView) findViewById(R.id.listView_record_data);
		relativeLayout_no_data = (RelativeLayout) findViewById(R.id.relativeLayout_no_data);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		network_RecommendFriend = Network_RecommendFriend.getInstance();
		entity_TelChargeRecords = new ArrayList<Entity_TelChargeRecord>();
		if (HardwareStateCheck.isConectInternet(context)) {
			// The task starts before the adapter is created below. This works because
			// onPostExecute runs on the main thread only after onCreate has returned, and by then
			// recordAdapter is set.
			new AsyncTaskLoadRecords().execute();
		} else {
			showShortToast("您的网络出错了，请检查网络连接");
		}
		
		recordAdapter = new RecordAdapter(context);
		listViewRecord.setAdapter(recordAdapter);
	}

	/**
	 * 初始化View监听
	 */
	public void initListener() {
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 加载充值历史记录的异步任务
	class AsyncTaskLoadRecords extends AsyncTask<String, Void, Void> {
		private Entity_Ret_And_TelChargeRecordList ret_And_TelChargeRecordList;

		@Override
		protected void onPreExecute() {
			showProgressDialog(RecTopupRecordActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// This is the only load: nothing on this page requests more records or refreshes the
			// list.
			ret_And_TelChargeRecordList = network_RecommendFriend.recommendrechargelist(1000, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (ret_And_TelChargeRecordList == null) {
				showShortToast("服务器繁忙，请稍候重试");
			} else  {
				if (ret_And_TelChargeRecordList.ret.equals("OK")) {
					// An "OK" reply is expected to carry a list; its size decides between showing
					// rows and showing the no-data layout.
					int size = ret_And_TelChargeRecordList.list.size();
					if (size != 0) {
						relativeLayout_no_data.setVisibility(View.GONE);
						// The field is pointed at the server's list rather than copied into the
						// old one. The adapter sees the new list only because it reads the field
						// again after the notify.
						entity_TelChargeRecords = ret_And_TelChargeRecordList.list;
						recordAdapter.notifyDataSetChanged();
					} else {
						relativeLayout_no_data.setVisibility(View.VISIBLE);
					}
					super.onPostExecute(result);
				} else {
					showShortToast(ret_And_TelChargeRecordList.message);
				}
			}
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the loading dialog if the page leaves the foreground while the task is still
		// running.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); // 统计页面
		MobclickAgent.onPause(this);
	}

	/**
	 * 充值记录列表适配器
	 */
	class RecordAdapter extends BaseAdapter {
		/**
		 * viewHolder is a single field that getView reassigns on each call, so it only holds the
		 * holder of the row currently being bound.
		 */
		LayoutInflater layoutInflater = null;
		ViewHolder viewHolder = null;

		public RecordAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return entity_TelChargeRecords.size();
		}

		public Object getItem(int position) {
			return entity_TelChargeRecords.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused only if it carries a holder tag. Otherwise a new row is
			// inflated, its four text views are looked up once, and they are stored in the tag for
			// later reuse.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(RecTopupRecordActivity.this).inflate(R.layout.list_item_telcharge_record, null);
				viewHolder = new ViewHolder();
				viewHolder.textViewPhone = (TextView) convertView.findViewById(R.id.textView_mobile);
				viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textView_time);
				viewHolder.textViewMoney = (TextView) convertView.findViewById(R.id.textView_money);
				viewHolder.textViewState = (TextView) convertView.findViewById(R.id.textView_state);

				convertView.setTag(viewHolder);
			}
			Entity_TelChargeRecord entity_TelChargeRecord = entity_TelChargeRecords.get(position);
			viewHolder.textViewPhone.setText(entity_TelChargeRecord.mobile);
			viewHolder.textViewTime.setText(entity_TelChargeRecord.createddate);
			// The amount gets a unit suffix, so 30 is shown as "30元".
			viewHolder.textViewMoney.setText(entity_TelChargeRecord.rechargemoney + "元");
			// An isrecharge value of 0 shows the pending label; any other value, such as 1, shows
			// the recharged label.
			viewHolder.textViewState.setText(entity_TelChargeRecord.isrecharge == 0 ? "处理中" : "已充值");

			return convertView;
		}

		class ViewHolder {
			TextView textViewPhone;
			TextView textViewTime;
			TextView textViewMoney;
			TextView textViewState;
		}
	}

	/** The views have listeners of their own; the activity handles no clicks itself. */
	@Override
	public void onClick(View v) {
	}
}
