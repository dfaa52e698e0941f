/*
 * Shows one system message passed in the intent extra "entity". When that message is still unread,
 * it tells the server the message was read and lowers the unread counts held in MainActivity.
 * onCreate runs initView, initData and initListener in order, so the text views exist before
 * initData fills them. AsyncTaskUpdateNewsState calls updatesysmsgstatus in the background. Its
 * onPostExecute then decrements sysmsgcount and recomputes MainActivity.messageCount as the sum of
 * the social, system and waiting counts.
 */
package com.bradavik.agency.ui.sysmsg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_MessageCount;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_SystemMsg;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统消息展示界面
 *
 */
public class SystenMsgShowActivity extends BaseActivity{

	private TextView textViewMsg;
	private TextView textViewDate;
	private Entity_SystemMsg entity_System_Msg;
	private ImageView buttonReturn;
	private static final String TAG = "系统消息展示页面";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_msg_show);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		textViewDate = (TextView) findViewById(R.id.textView_msg_time);
		textViewMsg = (TextView) findViewById(R.id.textView_msg_message);
		buttonReturn = (ImageView) findViewById(R.id.image_return);
		
	}

	@Override
	protected void initData() {
		// The cast result is null when the extra is missing; in that case, a toast is shown and no
		// update task starts.
		entity_System_Msg = (Entity_SystemMsg) getIntent().getSerializableExtra("entity");
		if (entity_System_Msg!=null) {
			textViewDate.setText(entity_System_Msg.crateddate);
			textViewMsg.setText(entity_System_Msg.message);
			// Only unread messages start the update, so opening a message already marked read
			// sends nothing to the server.
			if (entity_System_Msg.isread==0) {//刚阅读，后台设置改条信息已读
				new AsyncTaskUpdateNewsState().execute();
			}
		} else {
			showShortToast("服务器繁忙，请稍候重试");
		}
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 设置为已读参数异步加载
	 *
	 */
	class AsyncTaskUpdateNewsState extends AsyncTask<Void, Void, Void>{
		Entity_Ret entity_Ret;
		Network_Message network_Message = Network_Message.getInstance();
		@Override
		protected Void doInBackground(Void... params) {
			entity_Ret = network_Message.updatesysmsgstatus(entity_System_Msg.id);
			// On a null result or a ret other than "OK", the task waits one second and starts
			// another task for the same id.
			if (entity_Ret==null||!entity_Ret.ret.equals("OK")) {
				try {
					Thread.sleep(1000);
					//失败则重新执行
					new AsyncTaskUpdateNewsState().execute();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			//主界面未读信息减一
			Entity_MessageCount entity_MessageCount = MainActivity.entityMessageCount;
			int syscount = entity_MessageCount.sysmsgcount;
			// The system count never goes below zero, but the total is still recomputed. For
			// example, social 2, system 3 and waiting 1 make 6 before, then 2 + 2 + 1 = 5 after.
			if (syscount>0) {
				syscount--;
				entity_MessageCount.sysmsgcount = syscount;
			}
			MainActivity.entityMessageCount = entity_MessageCount;
			MainActivity.messageCount = entity_MessageCount.socialmsgcount+syscount+entity_MessageCount.waitmsgcount;
			super.onPostExecute(result);
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( TAG ); //手动统计页面（每个页面一行代码，包括本类）
		MobclickAgent.onResume(this);//统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( TAG ); 
		MobclickAgent.onPause(this);
	}

	/** The return button sets its own listener; nothing is switched on here. */
	@Override
	public void onClick(View v) {
	}
}
