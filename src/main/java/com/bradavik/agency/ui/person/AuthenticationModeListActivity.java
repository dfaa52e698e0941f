/*
 * Lists the verification methods and routes to the chosen one. Mode 2 opens directly, while mode 3
 * opens only when EnterpriseBindInfoCache has at least one bound enterprise. The screen registers
 * with ActivityObserver in initData and unregisters on return or destroy.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.util.ActivityObserver;

import java.util.List;

/**
 * 认证方式列表界面
 * 
 *
 */
public class AuthenticationModeListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_authentication);
		subTag = "认证列表页面";
		init();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		ActivityObserver.getInstance().register(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			ActivityObserver.getInstance().unregister(this);
			finish();
			break;

		case R.id.rlMode2Detail:
			startActivity(new Intent(context, AuthenticationMode2Activity.class));
			break;

		case R.id.rlMode3Detail:
			// Checked here so the user gets a hint instead of opening a screen that would close
			// itself for the same reason.
			List<EntityEnterpriseBindInfo> bindInfos = EnterpriseBindInfoCache.getInstance().getBindInfoList();
			if (ListUtils.isEmpty(bindInfos)) {
				showShortToast("请您先绑定企业");
				return;
			} else {
				startActivity(new Intent(context,AuthenticationMode3Activity.class));
			}
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers exits other than the return button, which is the only path that unregisters in
		// onClick.
		ActivityObserver.getInstance().unregister(this);
	}
}
