/*
 * Runs the chat screen between the user and their social-insurance counselor. On creation it
 * checks connectivity, then loads counselor and user details in the background, then chains a
 * history load and, after 1.5 seconds, appends the counselor greeting. Outgoing work goes to
 * MainActivity.handler as code 1 (user identity) or code 2 (a chat message). Incoming counselor
 * text and socket-ready notices arrive on the static handler. The message list, userInfo and
 * ret_And_CounselorList are shared between the click handler, the handler callback and both tasks,
 * all on the main thread.
 */
package com.bradavik.agency.ui.counselor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.CounselorListAdapter;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.Entity_CounselorInfo;
import com.bradavik.agency.entity.Entity_CounselorMsg;
import com.bradavik.agency.entity.Entity_Ret_And_CounselorList;
import com.bradavik.agency.entity.Entity_UserInfo;
import com.bradavik.agency.network.Network_Counselor;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.DateUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounselorFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {
	/**
	 * Page name passed to MobclickAgent page start and end in onResume and onPause.
	 */
	private static final String TAG = "社保顾问页面";
	private Network_Counselor network_Counselor;

	private LayoutInflater inflater;
	private ImageView image_slidingMenu;
	private EditText editMessage;
	private ListView listViewMessage;
	private Button btnSend;
	private Button btnSearchHistory;

	private List<Entity_CounselorMsg> msgs;
	private String msg = null;
	private Entity_UserInfo userInfo;
	/**
	 * Set only when the info load returns "OK"; until then socket-ready notices are ignored.
	 */
	private boolean isCounselorInfoSuccess = false;
	private CounselorListAdapter adapter;
	private TextView tvCounselorName, tvCounselorPhone,tvCounselorQQ;
	public String greetings;

	/**
	 * Static, so other classes can read it; true only between onResume and onPause.
	 */
	public static boolean isShowing = false;
	
	public static final int SOCKETIO_SUCCESS_MSG_WHAT = 0x41;
	public static final int COUNSELOR_RECIVER_MESSAGE_MSG_WHAT = 0x42;
	/**
	 * Static and replaced in each initData, so senders always reach the most recently created
	 * view.
	 */
	public static Handler handler;
	/**
	 * Null until the info load succeeds, and reset to null on a non-OK reply; the send button is
	 * blocked while it is null.
	 */
	private Entity_Ret_And_CounselorList ret_And_CounselorList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater.inflate(R.layout.activity_c_counselor, container, false);
		initView();
		initData();
		initListener();
		return view;
	}

	@Override
	protected void initView() {
		mActivity = getActivity();
		// When not yet attached, falls back to the static MainActivity instance so toasts and
		// dialogs still have a context.
		if (mActivity == null) {
			mActivity = MainActivity.mainActivity;
		}
		setContext(mActivity);
		image_slidingMenu = (ImageView) view.findViewById(R.id.button_return);
		editMessage = (EditText) view.findViewById(R.id.editText_message);
		listViewMessage = (ListView) view.findViewById(R.id.listView_message);
		btnSend = (Button) view.findViewById(R.id.button_send);
		btnSearchHistory = (Button) view.findViewById(R.id.btnMoreMessage);
		tvCounselorName = (TextView) view.findViewById(R.id.tvCounselorName);
		tvCounselorPhone = (TextView) view.findViewById(R.id.tvCounselorPhone);
		tvCounselorQQ = (TextView) view.findViewById(R.id.tvCounselorQQ);
	}
	
	@Override
	protected void initData() {
		network_Counselor = Network_Counselor.getInstance();
		handler = new Handler(this);
		msgs = new ArrayList<>();
		adapter = new CounselorListAdapter(inflater);
		/**
		 * 默认获取最新的10条社保顾问信息
		 */
		listViewMessage.setAdapter(adapter);
		// When offline nothing is loaded, so ret_And_CounselorList stays null and every send shows
		// the "please wait" toast.
		boolean isConect = HardwareStateCheck.isConectInternet(getContext());
		if (isConect) {
			new AsyncTaskLoadCounselorInfo().execute();
		} else {
			showShortToast("您的网络出错了，请检查网络连接");
		}
	}
	
	@Override
	protected void initListener() {
		image_slidingMenu.setOnClickListener(this);
		btnSearchHistory.setOnClickListener(this);
		btnSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			showSlidingMenu();
			break;
		case R.id.btnMoreMessage:
			MobclickAgent.onEvent(mActivity, "Counselor_id_2");
			startActivity(new Intent(mActivity,CounselorHistoryListActivity.class));
			break;
		case R.id.button_send:
			MobclickAgent.onEvent(mActivity, "Counselor_id_1");
			msg = editMessage.getText().toString().trim();
			// userInfo is assigned only on the "OK" path, which also keeps ret_And_CounselorList
			// non-null, so this check also guards the userInfo reads below. The cast assumes the
			// host is MainActivity.
			if (ret_And_CounselorList==null||((MainActivity) mActivity).getSocketClient()==null) {
				showShortToast("数据准备中，请您稍后...");
				return;
			}
			// The text is trimmed, so input of only spaces is rejected as empty.
			if (msg==null||msg.equals("")) {
				showShortToast("请输入留言内容");
				return;
			}
			JSONArray array = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("msg", msg);
				jsonObject.put("sendid", userInfo.userid);
				jsonObject.put("sendname", userInfo.username);
				jsonObject.put("receivedid", userInfo.socialid);
				jsonObject.put("type", "social");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(jsonObject);
			Message message = Message.obtain();
			message.what = 2;
			message.obj = array;
			MainActivity.handler.sendMessage(message);
			// The message is shown at once, tagged "user", without waiting for any reply from the
			// socket side.
			addMessageInToList(new Entity_CounselorMsg(DateUtils.getNowStringDate(), msg, "user"));
			editMessage.setText("");
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		/**
		 * socket连接成功
		 */
		case SOCKETIO_SUCCESS_MSG_WHAT:
			// If this notice comes before the info load, it is dropped; the load task posts the
			// same code once it succeeds, so the identity message still goes out.
			if (isCounselorInfoSuccess) {
				JSONArray array = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("userid", userInfo.userid);
					jsonObject.put("username", userInfo.username);
					jsonObject.put("socialid", userInfo.socialid);
					jsonObject.put("type", "user");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(jsonObject);
				Message message = Message.obtain();
				message.what = 1;
				message.obj = array;
				MainActivity.handler.sendMessage(message);
			}
			break;
		case COUNSELOR_RECIVER_MESSAGE_MSG_WHAT:
			// msg.obj must be a String; the "socialconsultant" tag marks it as a counselor line
			// for the adapter.
			addMessageInToList(new Entity_CounselorMsg(DateUtils.getNowStringDate(), (String) msg.obj,"socialconsultant"));
			break;
		default:
			break;
		}
		// Returning false lets Handler run its own handleMessage too; on a plain Handler that is
		// empty.
		return false;
	}
	
	/**
	 * Appends one message, gives the adapter the whole list and scrolls to the newest row.
	 */
	private void addMessageInToList(Entity_CounselorMsg counselorMsg){
		if (msgs==null) {
			msgs=new ArrayList<>();
		}
		msgs.add(counselorMsg);
		adapter.setList(msgs);
		adapter.notifyDataSetChanged();
		listViewMessage.setSelection(adapter.getCount() - 1);
	}
	
	@Override
	public void onResume() {
		isShowing = true;
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(mActivity);
		// Opening this page clears the counselor unread count, so the total becomes system plus
		// waiting counts only.
		MainActivity.entityMessageCount.socialmsgcount = 0;
		MainActivity.messageCount = MainActivity.entityMessageCount.sysmsgcount
				+ MainActivity.entityMessageCount.waitmsgcount;
	}

	@Override
	public void onPause() {
		isShowing = false;
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(mActivity);
	}
	
	class AsyncTaskLoadCounselorInfo extends AsyncTask<Void, Void, Void> {
		private Entity_Ret_And_CounselorList loaded;
		@Override
		protected void onPreExecute() {
			showProgressDialog(getContext(), null, "正在连接社保顾问...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loaded = network_Counselor.initmsgdata();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			ret_And_CounselorList = loaded;
			// History loads whatever the outcome. Both tasks finish on the main thread, so
			// greetings is already set when the history result arrives.
			new AsyncTaskLoadHistoryList().execute();
			closeProgressDialog();
			super.onPostExecute(result);
			if (ret_And_CounselorList == null) {
				showLongToast("服务器繁忙，请稍候重试");
			} else if (!ret_And_CounselorList.ret.equals("OK")) {
				showLongToast(ret_And_CounselorList.message);
				// Cleared so the send button stays blocked after an error reply.
				ret_And_CounselorList=null;
			} else {
				isCounselorInfoSuccess = true;
				// Posted rather than called directly, so registration runs after this method has
				// set userInfo.
				handler.sendEmptyMessage(SOCKETIO_SUCCESS_MSG_WHAT);
				Entity_CounselorInfo counselorInfo = ret_And_CounselorList.social;
				userInfo = ret_And_CounselorList.user;
				greetings=ret_And_CounselorList.greetings;
				tvCounselorName.setText("您的社保顾问：" + counselorInfo.name);
				tvCounselorPhone.setText("联系电话：" + counselorInfo.phone);
				if (StringUtils.isEmpty(counselorInfo.qq)) {
					tvCounselorQQ.setVisibility(View.GONE);
				}else {
					tvCounselorQQ.setVisibility(View.VISIBLE);
					tvCounselorQQ.setText("QQ：" + counselorInfo.qq);
				}
			}
		}
	}

	class AsyncTaskLoadHistoryList extends AsyncTask<Void, Void, Void> {
		/**
		 * Shadows the outer field, so the history reply never replaces the counselor info used by
		 * the send check.
		 */
		Entity_Ret_And_CounselorList ret_And_CounselorList;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ret_And_CounselorList = network_Counselor.messagehistory(String.valueOf(0), 10, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (ret_And_CounselorList == null) {
				showLongToast("服务器繁忙，请稍候重试");
			} else if (!ret_And_CounselorList.ret.equals("OK")) {
				showShortToast(ret_And_CounselorList.message);
			} else {
				List<Entity_CounselorMsg> list = ret_And_CounselorList.list;
				if (list != null && list.size() > 0) {
					// Each item goes to index 0, which reverses the reply: [a, b, c] becomes [c,
					// b, a] before any live messages.
					for (int i = 0; i < list.size(); i++) {
						msgs.add(0, list.get(i));
					}
					adapter.setList(msgs);
					adapter.notifyDataSetChanged();
					listViewMessage.setSelection(adapter.getCount() - 1);
				}
				if (!TextUtils.isEmpty(greetings)) {
					// Shown 1500 ms later on the main thread, after the history rows. This happens
					// only on an "OK" history reply.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							addMessageInToList(new Entity_CounselorMsg(DateUtils.getNowStringDate(), greetings,"socialconsultant"));
						}
					}, 1500);
				}
			}
		}
	}
}
