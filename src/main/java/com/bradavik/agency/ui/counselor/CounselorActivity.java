/*
 * Runs a chat screen between the user and an assigned counselor, backed by HTTP requests and a
 * Socket.IO connection. initData opens the socket and starts a task that loads the counselor and
 * user details, which then starts a second task that loads earlier messages. The user-identity
 * "userinfo" event is emitted only in handleMessage, and only once both the details load and the
 * socket's "conn" event have set their flags. Whichever finishes second triggers the emit. All
 * socket callbacks are posted to the main thread, and the destroyed flag stops late callbacks from
 * keeping a connection open.
 */
package com.bradavik.agency.ui.counselor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.CounselorListAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_CounselorInfo;
import com.bradavik.agency.entity.Entity_CounselorMsg;
import com.bradavik.agency.entity.Entity_Ret_And_CounselorList;
import com.bradavik.agency.entity.Entity_UserInfo;
import com.bradavik.agency.network.Network_Counselor;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.DateUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.HttpUtils;
import com.bradavik.agency.utils.StringUtils;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.DisconnectCallback;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounselorActivity extends BaseActivity implements
		DisconnectCallback,View.OnClickListener,Handler.Callback {

	private final static String TAG = "社保顾问页面";
	
	/**
	 * Main-thread handler whose only job is to call handleMessage; message 0 means "one of the two
	 * readiness flags may have just become true".
	 */
	private Handler handler;
	/**
	 * Counts onResume calls so the first resume, which follows initData's own connect, does not
	 * open a second socket.
	 */
	private int ac_open_count = 0;
	/**
	 * Set in onDestroy and read by the connect callback, which may run after the screen is gone.
	 */
	private boolean destroyed = false;

	/**
	 * Event names the client listens for; onEvent compares incoming names against these same
	 * fields.
	 */
	public final String SOCKET_EVENT_RECEIVED = "received";
	public final String SOCKET_EVENT_CONNECT = "conn";
	// 头部
	private ImageView image_slidingMenu;

	private EditText editMessage;
	private ListView listViewMessage;
	private Button btnSend;
	/**
	 * Single message list shared by history loading, the greeting, sent messages and received
	 * messages; new entries go at the end and history goes at the front.
	 */
	private List<Entity_CounselorMsg> msgs;
	private CounselorListAdapter adapter;
	private Network_Counselor network_Counselor;
	private SocketIOClient client;
	private Button btnSearchHistory;
	/**
	 * Non-null only after a successful details load, because the failure branch resets it to null;
	 * onClick relies on this to know userInfo is set.
	 */
	private Entity_Ret_And_CounselorList ret_And_CounselorList;
	public String greetings;
	/**
	 * Last text taken from the input box, trimmed; empty text is rejected before sending.
	 */
	private String msg = null;
	private Entity_UserInfo userInfo;
	private TextView tvCounselorName,tvCounselorPhone,tvCounselorQQ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c_counselor);
		initView();
		initData();
		this.initListener();
	}

	@Override
	protected void initView() {
		image_slidingMenu = (ImageView) findViewById(R.id.button_return);
		image_slidingMenu.setImageResource(R.drawable.flipper_head_back);
		
		editMessage = (EditText) findViewById(R.id.editText_message);
		listViewMessage = (ListView) findViewById(R.id.listView_message);
		btnSend = (Button) findViewById(R.id.button_send);
		btnSearchHistory =(Button) findViewById(R.id.btnMoreMessage);
		tvCounselorName=(TextView) findViewById(R.id.tvCounselorName);
		tvCounselorPhone=(TextView) findViewById(R.id.tvCounselorPhone);
		tvCounselorQQ=(TextView) findViewById(R.id.tvCounselorQQ);
	}

	@Override
	protected void initData() {
		// The socket connect starts before the list and adapter exist, but its callback is posted
		// to the main thread, so it cannot run before this method returns.
		network_Counselor=Network_Counselor.getInstance();
		handler = new Handler(this);
		this.connectSocketIO();
		msgs = new ArrayList<Entity_CounselorMsg>();
		adapter = new CounselorListAdapter(LayoutInflater.from(this));
		listViewMessage.setAdapter(adapter);
		if (HardwareStateCheck.isConectInternet(context)) {
			new AsyncTaskLoadCounselorInfo().execute();// 拉取数据
		}else {
			showShortToast("您的网络出错了，请检查网络连接");
		}
		// Opening this screen clears the social message count, and the total is rebuilt from the
		// two remaining counts.
		MainActivity.entityMessageCount.socialmsgcount=0;
		MainActivity.messageCount= MainActivity.entityMessageCount.sysmsgcount+MainActivity.entityMessageCount.waitmsgcount;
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
		case R.id.button_return://返回
			finish();
			break;
		case R.id.btnMoreMessage://查看消息历史
			MobclickAgent.onEvent(this, "Counselor_id_2");
			Intent intent=new Intent(CounselorActivity.this, CounselorHistoryListActivity.class);
			startActivity(intent);
			break;
		case R.id.button_send://发送按钮
			MobclickAgent.onEvent(this, "Counselor_id_1");
			msg = editMessage.getText().toString().trim();
			// Both the details load and the socket connect must have finished, otherwise userInfo
			// or client would be null below.
			if (ret_And_CounselorList==null||client==null) {
				showShortToast("数据准备中，请您稍后...");
				break;
			}
			if (msg!=null&&!msg.equals("")) {
				//发给服务器
				JSONArray array=new JSONArray();
				JSONObject jsonObject=new JSONObject();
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
				// The server receives a one-element array holding the message object; the local
				// list is updated without waiting for any acknowledgement.
				client.emit("send", array);
				//添加到列表上
				addMessageInToList(new Entity_CounselorMsg(DateUtils.getNowStringDate(), msg, "user"));
				editMessage.setText("");
			}else {
				showShortToast("请输入留言内容");
			}
			break;
		}
	}
	
	/**
	 * Loads counselor and user details off the main thread; its result is copied to the outer
	 * field only in onPostExecute, on the main thread.
	 */
	class AsyncTaskLoadCounselorInfo extends AsyncTask<Void, Void, Void> {
		private Entity_Ret_And_CounselorList loaded;

		@Override
		protected Void doInBackground(Void... params) {
			loaded=network_Counselor.initmsgdata();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ret_And_CounselorList=loaded;
			// History loading starts whatever the outcome of the details load.
			new AsyncTaskLoadHistoryList().execute();
			if (ret_And_CounselorList==null) {
				showLongToast("服务器繁忙，请稍候重试");
			}else if (!ret_And_CounselorList.ret.equals("OK")) {
				showLongToast(ret_And_CounselorList.message);
				ret_And_CounselorList=null;
			}else {//成功
				//加载顾问信息
				isCounselorInfoSuccess=true;
				// The message is queued and handled after this method returns, so userInfo,
				// assigned just below, is already set when handleMessage reads it.
				handler.sendEmptyMessage(0);
				Entity_CounselorInfo counselorInfo =ret_And_CounselorList.social;
				userInfo =ret_And_CounselorList.user;
				greetings =ret_And_CounselorList.greetings;
				tvCounselorName.setText("您的社保顾问："+counselorInfo.name);
				tvCounselorPhone.setText("联系电话："+counselorInfo.phone);
				if (StringUtils.isEmpty(counselorInfo.qq)) {
					tvCounselorQQ.setVisibility(View.GONE);
				}else {
					tvCounselorQQ.setVisibility(View.VISIBLE);
					tvCounselorQQ.setText("QQ："+counselorInfo.qq);
				}
			}
		}
	}
	class AsyncTaskLoadHistoryList extends AsyncTask<Void, Void, Void> {
		/**
		 * This field shadows the outer ret_And_CounselorList, so a history result never replaces
		 * the counselor details.
		 */
		Entity_Ret_And_CounselorList ret_And_CounselorList;

		@Override
		protected void onPreExecute() {
			showProgressDialog(context, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ret_And_CounselorList = network_Counselor.messagehistory(String.valueOf(0), 10, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			if (ret_And_CounselorList==null) {
				showLongToast("服务器繁忙，请稍候重试");
			}else if (!ret_And_CounselorList.ret.equals("OK")) {
				showShortToast(ret_And_CounselorList.message);
			}else {
				//成功
				List<Entity_CounselorMsg> list= ret_And_CounselorList.list;
				if (list!=null&&list.size()>0) {
					// Inserting each item at index 0 reverses the server order; for example, items
					// [a, b, c] end up as c, b, a ahead of any messages already shown.
					for (int i = 0; i < list.size(); i++) {
						msgs.add(0, list.get(i));
					}
					adapter.setList(msgs);
					adapter.notifyDataSetChanged();
					listViewMessage.setSelection(adapter.getCount()-1);
				}
				// The greeting is added 1.5 seconds after the history, so it appears below the
				// loaded messages as a new counselor message.
				if (!TextUtils.isEmpty(greetings)) 
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						addMessageInToList(new Entity_CounselorMsg(DateUtils.getNowStringDate(), greetings, "socialconsultant"));
					}
				}, 1500);
				
			}
		}
		
	}

	private boolean isCounselorInfoSuccess=false;
	private boolean isSocketIOSuccess = false;

	/**
	 * Called for every message 0; it emits only once both flags are true, and a later "conn" event
	 * emits again.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (isCounselorInfoSuccess&&isSocketIOSuccess) {
			JSONArray array=new JSONArray();
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("userid", userInfo.userid);
				jsonObject.put("username",userInfo.username);
				jsonObject.put("socialid", userInfo.socialid);
				jsonObject.put("type", "user");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(jsonObject);
			client.emit("userinfo", array);
		}
		// Returning false reports the message as not consumed; nothing else is posted to this
		// handler.
		return false;
	}

	/**
	 * Always invoked on the main thread through SocketEventCallback, so it may touch views and the
	 * message list directly.
	 */
	public void onEvent(String event, JSONArray argument, Acknowledge acknowledge) {
		if (event.equals(SOCKET_EVENT_CONNECT)) {
			isSocketIOSuccess=true;
			handler.sendEmptyMessage(0);
		} else if (event.equals(SOCKET_EVENT_RECEIVED)) {
			try {
				// A received payload must hold a JSON object at index 0 with a "msg" string;
				// anything else throws and is only logged.
				JSONObject jsonObject=(JSONObject) argument.get(0);
				addMessageInToList(new Entity_CounselorMsg(DateUtils.getNowStringDate(),jsonObject.getString("msg"), "socialconsultant"));
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加到消息列表
	 * @param counselorMsg
	 */
	private void addMessageInToList(Entity_CounselorMsg counselorMsg) {
		msgs.add(counselorMsg);
		adapter.setList(msgs);
		adapter.notifyDataSetChanged();
		// Scrolls to the newest entry after every addition.
		listViewMessage.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Called from initData and again from onResume whenever the client is missing or disconnected.
	 */
	private void connectSocketIO() {
		showProgressDialog(this, null, "正在连接社保顾问...", false, true, null);
		// The chat socket is on the app's server; the library calls back on its own thread, so
		// each callback is handed to the main thread.
		final Handler mainHandler = new Handler();
		SocketIOClient.connect(AsyncHttpClient.getDefaultInstance(), HttpUtils.getUrl(""),
				new ConnectCallback() {

					@Override
					public void onConnectCompleted(final Exception ex, final SocketIOClient client) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								// A connection that completes after onDestroy is closed at once
								// instead of being stored.
								if (ex == null && destroyed) {
									client.disconnect();
								} else if (ex == null) {
									CounselorActivity.this.client = client;
									client.setDisconnectCallback(CounselorActivity.this);
									// Each listener keeps its event name so one onEvent method can
									// tell the events apart.
									client.addListener(SOCKET_EVENT_CONNECT, new SocketEventCallback(SOCKET_EVENT_CONNECT, mainHandler));
									client.addListener(SOCKET_EVENT_RECEIVED, new SocketEventCallback(SOCKET_EVENT_RECEIVED, mainHandler));
								} else if (!destroyed) {
									Log.e(TAG, "connect failed", ex);
									showShortToast("连接社保顾问失败，请稍后重试");
								}
								// The progress dialog shown at the start of connectSocketIO closes
								// on every path.
								closeProgressDialog();
							}
						});
					}
				});
	}

	/** Hands one socket event, with its name, to onEvent on the main thread. */
	class SocketEventCallback implements EventCallback {
		private final String event;
		private final Handler mainHandler;

		SocketEventCallback(String event, Handler mainHandler) {
			this.event = event;
			this.mainHandler = mainHandler;
		}

		@Override
		public void onEvent(final JSONArray argument, final Acknowledge acknowledge) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					CounselorActivity.this.onEvent(event, argument, acknowledge);
				}
			});
		}
	}

	@Override
	public void onDisconnect(Exception e) {
		// Only logs; reconnecting is left to onResume's isConnected check.
		Log.i(TAG, "onDisconnect");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
		// Post-increment means the first call sees 0 and skips; later resumes reconnect only if
		// there is no live client.
		if (ac_open_count++!=0&&(client == null || !client.isConnected())) {
			connectSocketIO();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Set before disconnecting so any connect callback still pending closes its new client.
		destroyed = true;
		// Drops any queued readiness message so handleMessage never emits after the client is
		// disconnected.
		handler.removeCallbacksAndMessages(null);
		if (client != null) {
			client.disconnect();
		}
		super.onDestroy();
	}


}
