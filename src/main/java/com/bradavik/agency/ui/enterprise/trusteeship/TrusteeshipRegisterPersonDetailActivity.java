/*
 * Shows the details of one registered person, fetched by the intent's registerId through
 * loadRegisterPersonDetail with DetailLoadCallback. The intent's registerStatus only sets the
 * decrease section's visibility: 1 hides it, and any other value, including 0 when the extra is
 * missing, shows it. The payment-history row opens TrusteeshipPaymentRecordHistoryActivity with
 * this page's account id and the loaded person's employeeId.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityRegisterPerson;

import org.xutils.view.annotation.ViewInject;

/**
 * 在册人员详情页面
 */
public class TrusteeshipRegisterPersonDetailActivity extends BaseActivity {
	@ViewInject(R.id.textInsuredName) TextView insuredName;
	@ViewInject(R.id.textInsuredIdNum) TextView insuredIdNum;
	@ViewInject(R.id.textHouseholdCity) TextView householdCity; 					//户籍地
	@ViewInject(R.id.relativeHouseholdCity) RelativeLayout householdCityLayout; 	//户籍地布局
	@ViewInject(R.id.relativeDecrease) RelativeLayout decreaseLayout; 				//减员布局
	@ViewInject(R.id.textInsuredCity) TextView insuredCity; 						//社保地
	@ViewInject(R.id.textScheme) TextView schemeName; 								//方案
	@ViewInject(R.id.textBaseNumber) TextView baseNumber; 
	@ViewInject(R.id.textHospital) TextView hospital; 
	@ViewInject(R.id.relativeHospitalInfo) RelativeLayout hospitalLayout; 			//就医信息布局
	@ViewInject(R.id.textIncreaseMonth) TextView increaseMonth; 					//增员月份
	@ViewInject(R.id.textIncreaseHandleDate) TextView increaseHandleDate; 	//增员提交时间
	@ViewInject(R.id.textDecreaseMonth) TextView decreaseMonth; 					//减员月份
	@ViewInject(R.id.textDecreaseHandleDate) TextView decreaseHandleDate; 		//减员提交时间
	@ViewInject(R.id.textPaymentRecordCount) TextView paymentRecordCount; 		//缴费记录

	/**
	 * Defaults to 0 when the intent lacks the extra; it is the only key sent by the detail
	 * request.
	 */
	private int registerId;
	String businessTag;
	private int accountId;
	/**
	 * Stays null until something assigns the loaded detail, and onClick checks for that before
	 * opening the history page.
	 */
	EntityRegisterPerson person;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_person_detail);
		subTag = "在册人员详情页面";
		init();
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		accountId = intent.getIntExtra("accountId", 0);
		registerId = intent.getIntExtra("registerId", 0);
		int registerStatus = intent.getIntExtra("registerStatus", 0);
		businessTag = intent.getStringExtra("businessTypeFlag");;
		
		if(registerStatus==1){ //已在册
			decreaseLayout.setVisibility(View.GONE);
		}else{
			decreaseLayout.setVisibility(View.VISIBLE);
		}
		loadDetail();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.relativePaymentRecordHistory: //查看历史缴费记录
			// A tap before the detail is loaded does nothing, because employeeId can only come
			// from person.
			if(person != null){
				startActivity(new Intent(context, TrusteeshipPaymentRecordHistoryActivity.class)
					.putExtra("accountId", accountId)
					.putExtra("employeeId", person.employeeId)
					);
			}
			break;

		default:
			break;
		}
	}
	
	/**请求在册人员详情*/
	private void loadDetail(){
		// Called once from initData after the decrease section's visibility is set.
		InsuranceDataManager.getInstance().loadRegisterPersonDetail(registerId, new DetailLoadCallback(this, context));
	}
}
