/*
 * Shows the user's stored real-name verification record. initData reads the record from
 * UserAuthManager and closes the screen if there is none. Otherwise it fills in the name, a masked
 * ID number and a status line whose text and colors depend on the status code. While the screen is
 * open it stays registered with ActivityObserver, and it unregisters on return or destroy. The
 * change-mode button opens AuthenticationModeListActivity so the user can pick another
 * verification method.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.util.ActivityObserver;

import org.xutils.view.annotation.ViewInject;

/**
 * 已认证详情界面
 *
 */
public class AuthenticationInfoActivity extends BaseActivity {

	@ViewInject(R.id.textStatus)
	TextView statusText;
	@ViewInject(R.id.tvAlreadyAuthenticationName)
	TextView nameText;
	@ViewInject(R.id.tvAlreadyAuthenticationCard)
	TextView cardText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_already_authentication);
		subTag = "已认证页面";
		init();
	}

	@Override
	protected void initData() {
		EntityUserAuth userAuth = UserAuthManager.getInstance().getUserAuth();
		// With no record there is nothing to show, so the screen closes before it registers with
		// the observer or touches any view.
		if (userAuth == null) {
			finish();
			return;
		} else {
			ActivityObserver.getInstance().register(this);
			nameText.setText(userAuth.personalName);
			String card = userAuth.personalIdCardNo;
			// Masks all but the first two and last two characters, so an 18-character number shows
			// 2 characters, 14 asterisks and 2 characters. A number of two characters or fewer
			// leaves the card text as laid out.
			if (card.length() > 2) {
				String sub1 = card.substring(0, 2);
				for (int i = 2; i < card.length() - 2; i++) {
					sub1 += "*";
				}
				String sub2 = card.substring(card.length() - 2, card.length());
				String finalCard = sub1 + sub2;
				cardText.setText(finalCard);
			}
			// Status 0 only changes the status line and leaves the name and card colors as they
			// were. Codes outside 0 to 3 change nothing here.
			switch (userAuth.uthStatus) {
			case 0:
				statusText.setTextColor(ContextCompat.getColor(context, R.color.yellow_bright));
				statusText.setText("未认证");
				break;
			case 1:
				statusText.setTextColor(ContextCompat.getColor(context, R.color.yellow_bright));
				statusText.setText("实名认证审核中");
				nameText.setTextColor(ContextCompat.getColor(context, R.color.text_hint_color));
				cardText.setTextColor(ContextCompat.getColor(context, R.color.text_hint_color));
				break;
			case 2:
				statusText.setTextColor(ContextCompat.getColor(context, R.color.white));
				statusText.setText("您已通过实名认证");
				nameText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
				cardText.setTextColor(ContextCompat.getColor(context, R.color.text_color));
				break;
			case 3:
				statusText.setTextColor(ContextCompat.getColor(context, R.color.red_xigua));
				statusText.setText("实名认证失败");
				nameText.setTextColor(ContextCompat.getColor(context, R.color.text_hint_color));
				cardText.setTextColor(ContextCompat.getColor(context, R.color.text_hint_color));
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAlreadyAuthenticationChangeMode:// 更换认证方式
			startActivity(new Intent(context, AuthenticationModeListActivity.class));
			break;
		case R.id.buttonReturn:
			ActivityObserver.getInstance().unregister(this);
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here as well covers exits other than the return button, which is the only
		// path that unregisters in onClick.
		ActivityObserver.getInstance().unregister(this);
	}

}
