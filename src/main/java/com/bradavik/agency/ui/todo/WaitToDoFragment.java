/*
 * Shows the user's pending to-do items in a list and opens a matching screen when one is tapped.
 * onCreateView runs initView, initData and initListener in that order, because initData sets the
 * adapter on the list view that initView finds, and the listeners need both views. Each onResume
 * starts an AsyncTaskLoadWaitToDo, which fetches the items off the main thread. On return it
 * replaces the shared list field, which MsgAdapter and the click handler both read, then shows
 * either the list or the empty-state layout. onResume also sets the envelope badge from
 * MainActivity.messageCount.
 */
package com.bradavik.agency.ui.todo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.Entity_Ret_And_WaitToDoList;
import com.bradavik.agency.entity.Entity_WaitToDo;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.quick.QuickInsuredTopUpActivity;
import com.bradavik.agency.ui.setting.SettingSetUserNameActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

// 待办事项列表
public class WaitToDoFragment extends BaseFragment {
	private View view;
	public static final String TAG = "待办事项列表";

	private TextView textView_messageCount;	// 信封上有多少条信息
	private RelativeLayout relativeLayout_no_data;	// 没有消息时显示

	private ListView listView;
	private ImageView image_slidingMenu;

	private MsgAdapter adapter;
	private Network_Message network_Message;
	private LayoutInflater inflater;

	private List<Entity_WaitToDo> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so MsgAdapter.getView can inflate rows later with the same inflater.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.activity_w_wait_todo, container, false);

		initView();
		initData();
		initListener();

		return view;
	}

	@Override
	public void initView() {
		// When the fragment is not attached yet, the static MainActivity.mainActivity is used
		// instead, and setContext receives whichever one was chosen.
		mActivity = getActivity();
		if(mActivity == null)
			mActivity = MainActivity.mainActivity;
		setContext(mActivity);

		textView_messageCount = (TextView) view.findViewById(R.id.textView_messageCount);
		image_slidingMenu = (ImageView) view.findViewById(R.id.ac_c_counselor_flip);
		relativeLayout_no_data = (RelativeLayout) view.findViewById(R.id.relativeLayout_no_data);

		listView = (ListView) view.findViewById(R.id.listView_todo_list);
	}

	@Override
	public void initData() {
		adapter = new MsgAdapter();
		// The list starts empty, so getCount returns 0 and nothing is drawn until the first load
		// finishes.
		list = new ArrayList<Entity_WaitToDo>();
		listView.setAdapter(adapter);

		network_Message = Network_Message.getInstance();
	}

	@Override
	public void initListener() {
		image_slidingMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSlidingMenu();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position is the clicked row. It indexes the list field directly, so that
				// field must hold the rows the adapter is showing.
				Entity_WaitToDo entity_WaitToDo = list.get(position);
				// activitytype chooses the target screen, and each branch logs its own analytics
				// event first. A type other than these four does nothing on tap. The recharge and
				// remittance screens also receive this page's TAG as "acTag".
				String actype = entity_WaitToDo.activitytype;

				if (actype.equals("recharge")) {
					MobclickAgent.onEvent(getContext() , "WaitTODO_id_5");
					// 在线充值
					startActivity(new Intent(getContext(), QuickInsuredTopUpActivity.class)
									.putExtra("acTag", TAG)
									.putExtra("entity", entity_WaitToDo)
					);

				} else if (actype.equals("setusername")) {
					MobclickAgent.onEvent(getContext() , "WaitTODO_id_1");
					// 跳转到用户名的页面
					startActivity(new Intent(getContext(), SettingSetUserNameActivity.class));

				} else if (actype.equals("file")) {
					MobclickAgent.onEvent(getContext() , "WaitTODO_id_4");
					// 跳转到上传文件的页面
					startActivity(new Intent(getContext(), ToDoUploadFileActivity.class)
							.putExtra("entity", entity_WaitToDo)
					);

				} else if (actype.equals("remittance")) {
					MobclickAgent.onEvent(getContext() , "WaitTODO_id_6");
					// 更新汇款信息
					startActivity(new Intent(getContext() , ToDoUpdateRemitInfo.class)
							.putExtra("acTag" , TAG)
							.putExtra("entity" , entity_WaitToDo)
					);

				}
			}
		});
	}

	@Override
	public void onResume() {
		// The list reloads on every resume, so it is refreshed when the user returns from a target
		// screen.
		new AsyncTaskLoadWaitToDo().execute();
		// 显示出来消息数目
		if(MainActivity.messageCount == 0){
			this.textView_messageCount.setVisibility(View.GONE);
		} else{
			this.textView_messageCount.setVisibility(View.VISIBLE);
			int msgCount = MainActivity.messageCount;
			if(msgCount<=9){
				this.textView_messageCount.setText( msgCount + "");
			} else{
				this.textView_messageCount.setText("9+");
			}
		}

		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing here keeps the progress dialog from outliving the page when a load is still
		// running.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(mActivity);
	}

	class MsgAdapter extends BaseAdapter{
		public class ViewHolder {
			TextView textViewDate;
			TextView textViewMsg;
			TextView textViewPrompt;
		}
		@Override
		public int getCount() {
			// The outer list field is read on every call, so replacing that field and then calling
			// notifyDataSetChanged is enough to show new data.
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
			// A new row is inflated only when there is no recycled view. Its three text views are
			// looked up once and kept in the tag, and later reuses read them back from the tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.list_item_wait_todo, null);
				holder = new ViewHolder();
				holder.textViewDate = (TextView) convertView.findViewById(R.id.textTime);
				holder.textViewMsg = (TextView) convertView.findViewById(R.id.textMessage);
				holder.textViewPrompt = (TextView) convertView.findViewById(R.id.textPrompt);
				convertView.setTag(holder);
			} else{
				holder = (ViewHolder) convertView.getTag();
			}

			Entity_WaitToDo waitToDo = list.get(position);
			holder.textViewMsg.setText(waitToDo.subject);
			holder.textViewDate.setText(waitToDo.createdate);
			String activitytype = waitToDo.activitytype;
			// The prompt text follows the same four activity types that the click handler uses.
			if(activitytype.equals("setusername")){
				holder.textViewPrompt.setText("设置用户名及密码，有助于保护您的账户安全。");
			} else if (activitytype.equals("remittance")){
				holder.textViewPrompt.setText("您有一笔线下汇款未完成，请完善汇款信息以便客服人员核对金额。");
			} else if (activitytype.equals("recharge")){
				holder.textViewPrompt.setText("您有一笔在线充值未完成，可点击此处完成。");
			} else if (activitytype.equals("file")){
				holder.textViewPrompt.setText("您的社保方案需要上传资料，点击查看详情。");
			}

			return convertView;
		}
	}


	/**
	 * 代办事项加载
	 */
	class AsyncTaskLoadWaitToDo extends AsyncTask<Void, Void, Void>{
		/**
		 * This field is written in doInBackground and read in onPostExecute, and AsyncTask runs
		 * those two steps in that order.
		 */
		private Entity_Ret_And_WaitToDoList ret_And_WaitToDoList;
		private List<Entity_WaitToDo> entity_WaitToDos;
		@Override
		protected void onPreExecute() {
			// The dialog can be cancelled, and cancelling calls cancel(true) on this task.
			// AsyncTask then skips onPostExecute, so the list stays as it was.
			showProgressDialog(getContext() , null , "正在努力加载，请稍候..." , false , true ,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The request waits one second first. An interrupt ends the wait early, and the
				// request is still made.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ret_And_WaitToDoList = network_Message.waittodolist();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			// A null result means the call returned nothing. A toast is shown and the empty-state
			// layout replaces the list.
			if(ret_And_WaitToDoList == null){
				showShortToast("服务器繁忙，请稍候重试");
				relativeLayout_no_data.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else{
				// Only ret "OK" counts as success, and any other value shows the server's message.
				// If the call succeeds but the list is null or empty, the empty-state layout is
				// shown and the list field keeps its old rows, hidden.
				if(ret_And_WaitToDoList.ret.equals("OK")){
					entity_WaitToDos = ret_And_WaitToDoList.list;
					if(entity_WaitToDos != null && !entity_WaitToDos.isEmpty()){
						relativeLayout_no_data.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// The old list is emptied, then the field points at the new list. The
						// adapter picks up the new list once notifyDataSetChanged runs.
						list.clear();
						list = entity_WaitToDos;
						adapter.notifyDataSetChanged();
					} else{
						relativeLayout_no_data.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				} else{
					showShortToast(ret_And_WaitToDoList.message);
					relativeLayout_no_data.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		}
	}

	/** The views of this page set their own listeners; nothing is switched on here. */
	@Override
	public void onClick(View v) {
	}
}
