/*
 * Lets the user type a short text and send it to the server. onCreate runs initView, initData and
 * initListener in that order; initData fetches the shared Network_ShortReport instance and fills
 * the prompt text. The submit click copies the text into the shortReport field, rejects empty
 * input, checks connectivity and then starts AsyncTaskUploadShortReport. That task shows a
 * progress dialog, uploads the text off the main thread, and closes the screen only when the
 * server answers "OK". onPause closes any open dialogs and ends the analytics page.
 */
package com.bradavik.agency.ui.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_ShortReport;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

/**
 * 大字报投稿页面
 */
public class ShortReportContributeActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "大字报投稿页面";
	private ImageView buttonReturn;
	private EditText editTextShortReport;
	private Button btnSubmit;
	private Network_ShortReport network_ShortReport;
	/**
	 * Written on the UI thread in onClick just before the upload task starts, then read by
	 * doInBackground on the worker thread.
	 */
	private String shortReport;
	private TextView textViewTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_short_report_contribute);
		// initView must come first, because initData writes to textViewTag and initListener
		// attaches to buttons that initView looks up.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		editTextShortReport = (EditText) findViewById(R.id.editTextContribute);
		textViewTag = (TextView) findViewById(R.id.textView_tag);
		btnSubmit = (Button) findViewById(R.id.button_contribute);

	}

	@Override
	protected void initData() {
		network_ShortReport = Network_ShortReport.getInstance();
		textViewTag.setText("　　关于社保的政策、新闻、故事、感想、疑问，统统告诉亲亲小保吧。\n\n" + "　　小保每天会精选大家的发言，分享给所有关心社保的人。（发言限200字哦）");

	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.button_return:
			finish();
			break;
		// 投稿
		case R.id.button_contribute:
			MobclickAgent.onEvent(context, "");
			shortReport = editTextShortReport.getText().toString();
			// Empty input stops here with a toast and no network call; text of only spaces is not
			// rejected and is sent.
			if(shortReport==null||shortReport.equals("")){
				showLongToast("请输入投稿内容");
				break;
			}
			// When there is no connection the user sees a toast and nothing is sent.
			if(HardwareStateCheck.isConectInternet(context)){
				MobclickAgent.onEvent(context, "Home_id_14");
				new AsyncTaskUploadShortReport().execute();
			}else{
				showLongToast("您的网络出错了，请检查网络连接");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing the dialogs here keeps the upload's progress dialog from staying attached after
		// the screen leaves the foreground.
		closeProgressDialog();
		closeMessageDialog();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	class AsyncTaskUploadShortReport extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;
		@Override
		protected void onPreExecute() {
			showProgressDialog(ShortReportContributeActivity.this, null, "正在努力加载，请稍候...", false, true,null);
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... voids) {
			entity_Ret = network_ShortReport.addshortreport(shortReport);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			// A null result leaves the screen open with a busy toast, and a ret other than "OK"
			// shows the server's message so the user can resend. Only "OK" shows success and
			// finishes the screen.
			if(entity_Ret==null){
				showShortToast("服务器繁忙，请稍候重试");
			}else if(!entity_Ret.ret.equals("OK")){
				showShortToast(entity_Ret.message);
			}else{
				showShortToast("发布成功");
				finish();
				super.onPostExecute(result);
			}
		}
	}

}
