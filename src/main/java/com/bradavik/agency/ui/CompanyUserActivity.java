/*
 * Tells business users about the dedicated advisor service and lets them reach an advisor. It
 * shows the intro text and the phone and email from CounselorDefaults. Tapping the phone row opens
 * the dialer, tapping the email row opens a mail composer, and the back icon closes the screen.
 * Each contact tap logs an analytics event, and onResume and onPause bracket the page for
 * analytics.
 */
package com.bradavik.agency.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.CounselorDefaults;
import com.umeng.analytics.MobclickAgent;

public class CompanyUserActivity extends BaseActivity implements View.OnClickListener{

	public static final String TAG = "企业用户页面";
	
	private ImageView buttonReturn;
	private RelativeLayout rela_send_email, rela_call_service;
	private TextView textView_call_services, textView_send_email,textView_info,textView_info_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_user);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		rela_send_email = (RelativeLayout) findViewById(R.id.rela_send_email);
		rela_call_service = (RelativeLayout) findViewById(R.id.rela_call_service);
		textView_call_services = (TextView) findViewById(R.id.textView_call_services);
		textView_send_email = (TextView) findViewById(R.id.textView_send_email);
		textView_info = (TextView) findViewById(R.id.textView_info);
		textView_info_2 = (TextView) findViewById(R.id.textView_info_2);
		
	}

	@Override
	protected void initData() {
		textView_info.setText("\u3000\u3000尊敬的企业用户，很高兴您选择“示例宝”平台为员工缴纳五险、公积金、个税。"
				+ "为了更快捷的为您服务，您可以联系专属社保顾问，社保顾问将为您提供：");
		textView_info_2.setText("\u30001. 您企业多人社保方案的定制化服务\n\u30002. 专属社保顾问的专业咨询服务\n\u30003. 7*24小时疑难问题解答的贴心服务");
		textView_call_services.setText(CounselorDefaults.SERVICE_PHONE);
		textView_send_email.setText(CounselorDefaults.EMAIL);
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		rela_send_email.setOnClickListener(this);
		rela_call_service.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.rela_call_service:
			MobclickAgent.onEvent(context, "FirmUser_id_1");
			// ACTION_DIAL only puts the number into the dialer, and the user still places the
			// call, so no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+CounselorDefaults.SERVICE_PHONE));
			startActivity(intent);
			break;
		case R.id.rela_send_email:
			MobclickAgent.onEvent(context, "FirmUser_id_2");
			try{
				// ACTION_SENDTO with a mailto URI limits the choice to email apps. When none is
				// installed, startActivity throws ActivityNotFoundException, and the catch turns
				// it into a toast. Subject and body are left empty.
				Intent data=new Intent(Intent.ACTION_SENDTO);
		        data.setData(Uri.parse("mailto:"+CounselorDefaults.EMAIL));  
		        data.putExtra(Intent.EXTRA_SUBJECT, "");  
		        data.putExtra(Intent.EXTRA_TEXT, "");  
		        startActivity(data);
			}catch(Exception e){
				showShortToast("未检测到Email软件");
			}      
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause must stay paired under the same TAG so the
		// page's time on screen is counted.
		MobclickAgent.onPageStart(TAG); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); 
		MobclickAgent.onPause(this);
	
	}
}
