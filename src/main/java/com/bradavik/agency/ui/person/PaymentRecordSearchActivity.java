/*
 * Menu screen whose items open record search guides or the service record page. The three guide
 * items start a guide activity with businessTypeFlag 1, 2 or 3, and the third uses the IT variant.
 * The service record item first checks the user's authentication status from UserAuthManager.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.ui.servicerecord.QQXBServiceRecordActivity;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideActivity;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideITActivity;

public class PaymentRecordSearchActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_record_search);
		subTag="BaseActivity";
		init();
	}

	/**
	 * Nothing to load; the screen is driven entirely by clicks.
	 */
	@Override
	protected void initData() { }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.linearSIRecordSearch:
			startActivity(new Intent(context,WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 1));
			break;
		case R.id.linearAFRecordSearch:
			startActivity(new Intent(context,WebsiteQueryGuideActivity.class).putExtra("businessTypeFlag", 2));
			break;
		case R.id.linearITRecordSearch:
			startActivity(new Intent(context,WebsiteQueryGuideITActivity.class).putExtra("businessTypeFlag", 3));
			break;
		case R.id.linearServiceRecordSearch:
			EntityUserAuth userAuth = UserAuthManager.getInstance().getUserAuth();
			// Status 2 opens the service records. Any other non-zero status opens
			// AuthenticationInfoActivity. A null auth or status 0 shows a toast and opens
			// AuthenticationModeListActivity.
			if (userAuth != null && userAuth.uthStatus == 2) {
				startActivity(new Intent(context, QQXBServiceRecordActivity.class));
			} else if (userAuth != null && userAuth.uthStatus != 0) {
				startActivity(new Intent(context, AuthenticationInfoActivity.class));
			} else {
				showShortToast("请您先进行实名认证");
				startActivity(new Intent(context, AuthenticationModeListActivity.class));
			}
			break;
		default:
			break;
		}
	}
}
