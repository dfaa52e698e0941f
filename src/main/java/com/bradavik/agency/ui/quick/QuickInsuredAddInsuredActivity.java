/*
 * Collects a person's name and ID number, checks them on the UI thread, then sends them through a
 * background AsyncTask to Network_QuickInsurance.addsocialplan. On an "OK" reply it sets
 * QuickInsuredFragment.needRefresh, opens QuickInsuredAddInsuredInfoActivity with the entity and
 * this TAG, and finishes. Any other reply's message is shown in textViewTips. A text watcher hides
 * that tip again once the ID field is no longer 18 characters long. onClick writes name and idNum,
 * and the task's onPreExecute reads them, both on the UI thread.
 */
package com.bradavik.agency.ui.quick;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 快捷参保-添加参保人
 */
public class QuickInsuredAddInsuredActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String TAG = "快捷参保-添加参保人页面";

	/**
	 * Trimmed input from the last submit tap, read by the task when it starts.
	 */
	private String idNum, name;

	private ImageView buttonReturn;// 返回按钮
	private Button buttonBeginCustom;// 开始定制
	private EditText editTextInsuredIdNum;// 参保人身份证
	private EditText editTextInsuredName;// 参保人姓名
	private TextView textViewTips;// 错误提示
	/**
	 * Starts as an empty entity and is replaced with the entity built for each submission.
	 */
	private Entity_Socialplan entity_Socialplan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_add_insured_people);
		BaseApplication.application.addActivity(this);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		buttonBeginCustom = (Button) findViewById(R.id.button_begin_custom);
		editTextInsuredIdNum = (EditText) findViewById(R.id.editText_remitter_name);
		editTextInsuredName = (EditText) findViewById(R.id.editText_bank_card_name);
		textViewTips=(TextView) findViewById(R.id.textViewTips);
	}

	@Override
	protected void initData() {
		entity_Socialplan=new Entity_Socialplan();
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		buttonBeginCustom.setOnClickListener(this);
		editTextInsuredIdNum.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 身份证号不完整时隐藏错误提示
				if ((editTextInsuredIdNum.getText() == null || editTextInsuredIdNum.getText().toString().length() != 18)&&textViewTips.getVisibility()==View.VISIBLE) {
					textViewTips.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:// 返回
			finish();
			break;
		case R.id.button_begin_custom:// 开始定制
			MobclickAgent.onEvent(context, "Quick_id_7");
			// Both values are trimmed first, so surrounding spaces neither count toward the length
			// limits nor reach the server.
			name=editTextInsuredName.getText().toString().trim();
			idNum=editTextInsuredIdNum.getText().toString().trim();
			if (!StringUtils.isEmpty(name)&&!StringUtils.isEmpty(idNum)) {
				// When StringUtils.isNumAndLetter accepts the name, the 6–12 bound applies;
				// otherwise the 2–15 bound at the else branch does. E.g. a 5-character name
				// accepted there is rejected, while the same 5 characters on the other path would
				// pass the length check.
				if (StringUtils.isNumAndLetter(name)) {
					if (name.length()<6||name.length()>12) {
						showLongToast("英文名称长度为6~12位");
					}else {
						if (!StringUtils.isIdCardNumber(idNum)) {
							showShortToast("身份证号码错误");
						}else {
							// Connectivity is checked before a task is created, so with no network
							// no request or progress dialog is started.
							if (HardwareStateCheck.isConectInternet(context)) {
								new AsyncTaskAddInsured().execute();
							}else {
								showShortToast("您的网络出错了，请检查网络连接");
							}
						}
					}
				}else {
				if (name.length()<2||name.length()>15) {
					showLongToast("中文名称长度为2~15位");
					}else {
						if (!StringUtils.isIdCardNumber(idNum)) {
							showShortToast("身份证号码错误");
						}else {
							if (HardwareStateCheck.isConectInternet(context)) {
								new AsyncTaskAddInsured().execute();
							}else {
								showShortToast("您的网络出错了，请检查网络连接");
							}
						}
					}
				}
			}else {
				showShortToast("请输入完整的信息");
			}
			break;
		default:
			break;
		}
	}
	
	/**添加参保人
	 */
	class AsyncTaskAddInsured extends AsyncTask<Void, Void, Void> { 
		private Network_QuickInsurance network_QuickInsurance;
		private Entity_Ret entity_Network_Ret;
		private Entity_Socialplan entity;
		@Override
		protected void onPreExecute() {
			network_QuickInsurance =Network_QuickInsurance.getInstance();  
			// The inputs are copied into the entity here, on the UI thread, and each tap gets its
			// own entity instance.
			entity=new Entity_Socialplan();
			entity.name=name;
			entity.identitycard=idNum;
			entity_Socialplan=entity;
			showProgressDialog( QuickInsuredAddInsuredActivity.this, null, "正在努力加载，请稍候...", false,true, null);  
			super.onPreExecute();  
		}  
		@Override  
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; the reply is only stored in a field and read in
			// onPostExecute, where null means no usable response.
			entity_Network_Ret = network_QuickInsurance.addsocialplan(entity);
			return null;
		}  
		@Override  
		protected void onPostExecute(Void result) {  
			closeProgressDialog();
			if (entity_Network_Ret!=null) {
				// A non-null reply must carry a non-null ret, since equals is called on it.
				if (entity_Network_Ret.ret.equals("OK")) {
					// The server-assigned id goes into the entity before it is put into the
					// Intent, so the next screen receives it; the entity must be Serializable or
					// Parcelable for putExtra.
					entity.id=entity_Network_Ret.socialplanid;
					QuickInsuredFragment.needRefresh=true;
					startActivity(new Intent(context,QuickInsuredAddInsuredInfoActivity.class).putExtra("entity", entity).putExtra("acTag", TAG));
					
					// Finishing removes this form from the back stack, so going back does not
					// return to the already-submitted form.
					finish();
				}else {
					textViewTips.setText(entity_Network_Ret.message);
					textViewTips.setVisibility(View.VISIBLE);
				}
			}else {
				showShortToast("服务器繁忙，请稍候重试");
			}

			super.onPostExecute(result);  
		}  
	}   

	 /*****
	 ***********************************友盟统计**********************************
	 ******/
	 @Override  
	 public void onResume() {  
		 super.onResume();  
		 // Paired with onPageEnd in onPause under the same TAG, so page time is counted only while
		 // visible.
		 MobclickAgent.onPageStart(TAG); //统计页面
		 MobclickAgent.onResume(this);
	 }

	 @Override  
	 public void onPause() {  
		 super.onPause();  
		 // Closing the dialog on pause keeps a progress dialog from staying up while the page is
		 // in the background.
		 closeProgressDialog();
		 MobclickAgent.onPageEnd(TAG);  
		 MobclickAgent.onPause(this);
	 }
}
