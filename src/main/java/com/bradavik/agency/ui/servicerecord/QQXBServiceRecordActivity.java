/*
 * Personal service home page. initData creates a UIEntityServiceRecord around this activity and
 * calls its loadPageData. The click handler opens the authentication info page or the record list
 * for social insurance, housing fund or income tax. Each record button checks the serverTimes of
 * the matching record on serviceRecord. When that count is non-zero, the list page opens with
 * AGENCY_TYPE_FLAG 1, 2 or 3 plus the person's ID number and name. Otherwise a toast says there
 * are no records of that type.
 */
package com.bradavik.agency.ui.servicerecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.ui.person.AuthenticationInfoActivity;
import com.bradavik.agency.uientity.servicerecord.UIEntityServiceRecord;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能：1.个人服务主页面
 *       2."服务"功能区下的选项，其中包括三个子项需要详细展开:社保记录 | 公积金记录 | 个税记录
 */
public class QQXBServiceRecordActivity extends BaseActivity {

	private UIEntityServiceRecord serviceRecord;

	@ViewInject(R.id.textInsuredName) public TextView insuredNameView;
	@ViewInject(R.id.textInsuredIdNum) public TextView insuredIdView;
	@ViewInject(R.id.textSIAgencyLastTime) public TextView siLastTimeView;
	@ViewInject(R.id.textSIAgencyCount) public TextView siCountView;
	@ViewInject(R.id.textAFAgencyLastTime) public TextView afLastTimeView;
	@ViewInject(R.id.textAFAgencyCount) public TextView afCountView;
	@ViewInject(R.id.textITAgencyLastTime) public TextView itLastTimeView;
	@ViewInject(R.id.textITAgencyCount) public TextView itCountView;
	@ViewInject(R.id.textInsuredAvatar) public TextView avatarView;

	/**
	 * Public and never assigned within this class; whatever values they hold when a record button
	 * is tapped are forwarded as the personalIdCardNo and personalName extras.
	 */
	public String personalIdCardNo;
	public String personalName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqxb_service_record);
		subTag = "示例应用服务记录页面";
		init();
	}

	@Override
	protected void initData() {
		serviceRecord = new UIEntityServiceRecord(this);
		serviceRecord.loadPageData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.buttonReturn:
				finish();
				break;
			//认证状态 - 跳转到认证信息页面
			case R.id.btnAuthenticationStatus:
				startActivity(new Intent(context, AuthenticationInfoActivity.class));
				break;
			//社保记录
			case R.id.btnSIServiceRecord:
				// A count of 0 shows a toast instead of opening the list page; flag 1 matches the
				// social insurance title case in the list page.
				if (serviceRecord.siServiceRecord.serverTimes != 0) {
					startActivity(new Intent(context, QQXBServiceAgencyRecordListActivity.class).putExtra("AGENCY_TYPE_FLAG", 1).putExtra("personalIdCardNo", personalIdCardNo).putExtra("personalName", personalName));
				} else {
					showShortToast("您还没有社保缴费记录");
				}
				break;
			//公积金记录
			case R.id.btnAFServiceRecord:
				// Same check for the housing fund count, which opens the list with flag 2.
				if (serviceRecord.afServiceRecord.serverTimes != 0) {
					startActivity(new Intent(context, QQXBServiceAgencyRecordListActivity.class).putExtra("AGENCY_TYPE_FLAG", 2).putExtra("personalIdCardNo", personalIdCardNo).putExtra("personalName", personalName));
				} else {
					showShortToast("您还没有公积金缴费记录");
				}
				break;
			//个人所得税记录
			case R.id.btnITServiceRecord:
				// Same check for the income tax count, which opens the list with flag 3.
				if (serviceRecord.itServiceRecord.serverTimes != 0) {
					startActivity(new Intent(context, QQXBServiceAgencyRecordListActivity.class).putExtra("AGENCY_TYPE_FLAG", 3).putExtra("personalIdCardNo", personalIdCardNo).putExtra("personalName", personalName));
				} else {
					showShortToast("您还没有个税缴费记录");
				}
				break;
			default:
				break;
		}
	}
}
