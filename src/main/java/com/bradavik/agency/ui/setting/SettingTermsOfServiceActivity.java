/*
 * Shows the terms of service page in a WebView and, when opened from a flow that needs consent,
 * lets the user agree or decline. The caller's "acTag" intent extra decides whether the agree and
 * decline buttons appear and where the user goes after agreeing. Agreeing runs
 * AsyncTaskUpdateIsReadServiceState, which reports the consent to the server. On an "OK" reply it
 * records the consent in the shared preferences, switches MainActivity's content to the screen
 * that asked for consent, and closes this screen.
 */
package com.bradavik.agency.ui.setting;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.BaseNetwork;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.query.InsuranceQueryMiddleLayerFragment;
import com.bradavik.agency.ui.quick.QuickInsuredFragment;
import com.umeng.analytics.MobclickAgent;

//用户服务条款及隐私协议

public class SettingTermsOfServiceActivity extends BaseActivity implements View.OnClickListener{

	private ImageView btnReturn;
	private Button btnAgree,btnNoAgree;
	private View viewCenter;
	private WebView tvBody = null;
	private static final String TAG = "服务条款页面";
	/**
	 * Caller tag read from the intent in initData and compared again in onPostExecute; the code
	 * expects the extra to be present.
	 */
	private String acTag = null;
	private Network_AccountOperate network;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_terms_of_service);
		initView();
		initData();
		initListener();
	}
	@Override
	protected void initView() {
		btnReturn = (ImageView) findViewById(R.id.button_return);
		btnAgree = (Button) findViewById(R.id.btnAgree);
		btnNoAgree = (Button) findViewById(R.id.btnNoAgree);
		viewCenter = findViewById(R.id.viewCenter);
		tvBody = (WebView) findViewById(R.id.tvTermsOfService);
	}
	@Override
	protected void initData() {
		network = Network_AccountOperate.getInstance();
		acTag = getIntent().getStringExtra("acTag");
		// Opened with "设置-关于页面", the page is read-only, so both buttons and the view between them
		// are hidden; any other tag shows them.
		if(acTag.equals("设置-关于页面")){
			btnAgree.setVisibility(View.GONE);
			btnNoAgree.setVisibility(View.GONE);
			viewCenter.setVisibility(View.GONE);
		}else{
			btnAgree.setVisibility(View.VISIBLE);
			btnNoAgree.setVisibility(View.VISIBLE);
			viewCenter.setVisibility(View.VISIBLE);
		}
		// The terms text is loaded from the URL returned by BaseNetwork.
		tvBody.loadUrl(BaseNetwork.getInstance().getServiceOfTermsUrl());
	}
	@Override
	protected void initListener() {
		btnReturn.setOnClickListener(this);
		btnAgree.setOnClickListener(this);
		btnNoAgree.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.btnAgree://勾上用户服务条款及隐私协议
			MobclickAgent.onEvent(context, "Setting_About_id_8");//设置(关于页面)同意用户协议事件
			new AsyncTaskUpdateIsReadServiceState().execute();
			break;
		case R.id.btnNoAgree://不同意,返回
			// Declining only closes this screen; nothing is sent to the server and the stored
			// agreement state is not touched.
			MobclickAgent.onEvent(context, "Setting_About_id_9");//设置(关于页面)不同意用户协议事件
			finish();
			break;
		}
	}
	
	class AsyncTaskUpdateIsReadServiceState extends AsyncTask<Void, Void, Void>{
		private Entity_Ret entity_Ret;
		@Override
		protected void onPreExecute() {
			// The progress dialog is cancelable, and cancelling it also cancels this task.
			showProgressDialog(SettingTermsOfServiceActivity.this, null, "正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AsyncTaskUpdateIsReadServiceState.this.cancel(true);
				}
			});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Ret = network.isreadservice();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			// A null result means no reply was parsed; a non-"OK" ret shows the server's message
			// and leaves the screen open.
			if(entity_Ret == null){
				showShortToast("服务器繁忙，请稍候重试");
			}else{
				if(!entity_Ret.ret.equals("OK")){
					showShortToast(entity_Ret.message);
				}else{
					// On success the stored agreement state is set to 1 before any navigation. For
					// "快捷参保页面", QuickInsuredFragment.needRefresh is raised, MainActivity.mChooesId
					// becomes 1, the adapter is notified and a new QuickInsuredFragment replaces
					// the content. For "社保查询-选择查询方式页面", mChooesId becomes 2 and
					// InsuranceQueryMiddleLayerFragment is shown. Any other tag just closes the
					// screen.
					MainActivity activity = MainActivity.mainActivity;
					//更新sharedpreference数据
					BaseApplication.sharedPreferance.setIsAgreeServicesState(1);
					if(acTag.equals("快捷参保页面")){
						QuickInsuredFragment.needRefresh=true;
						MainActivity.mChooesId = 1;
						activity.adapter.notifyDataSetChanged();
						activity.changeContent(new QuickInsuredFragment());
					}else if(acTag.equals("社保查询-选择查询方式页面")){
						MainActivity.mChooesId = 2;
						activity.adapter.notifyDataSetChanged();
						activity.changeContent(new InsuranceQueryMiddleLayerFragment());
					}
					finish();
					super.onPostExecute(result);
				}
			}
			
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Closes the progress dialog if the screen pauses while the request is still running.
	    closeProgressDialog();
	    MobclickAgent.onPageEnd(TAG);
	    MobclickAgent.onPause(this);
	}
}
