/*
 * Shows the signed-in user's phone number and email verification status, and opens the pages that
 * change either one. initData reads the current user from UserInfoManager, keeps the phone and
 * email in fields and fills the two text views. onClick passes those stored values to the edit
 * pages. onResume reloads everything only when the public static needRefresh flag has been set to
 * true, and it clears the flag first.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;

import org.xutils.view.annotation.ViewInject;

/**
 * 账号管理页面
 */
public class PersonAccountListActivity extends BaseActivity{
	/**
	 * 是否需要刷新
	 */
	public static boolean needRefresh = false;
	/**
	 * 手机号码
	 */
	@ViewInject(R.id.tvPhoneNumber)
	public TextView phoneNumberText;
	/**
	 * 邮箱验证状态
	 */
	@ViewInject(R.id.tvEmailStatus)
	public TextView emailStatusText;
	/**
	 * 手机号
	 */
	private String phoneNumber;
	/**
	 * 邮箱
	 */
	private String email;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_account_list);
		init();
		subTag = "BaseActivity";
	}
	
	@Override
	protected void initData() {
		// Clear the flag up front, so a load that has just run does not trigger a second reload on
		// the next resume.
		needRefresh = false;
		EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		//如果用户信息为空
		if (userInfo == null) {
			// An empty user object makes the phone and email fields read as empty, so both rows
			// show the placeholder instead of failing on a null user.
			userInfo = new EntityUserInfo();
		}
		//赋值手机号
		phoneNumber = userInfo.mobilePhone;
		//赋值邮箱
		email = userInfo.email;
		// The same placeholder text is used for a missing phone and a missing email.
		String noSet = "\u672a\u8bbe\u7f6e";
		phoneNumberText.setText(TextUtils.isEmpty(phoneNumber) ? noSet: userInfo.mobilePhone);
		// emailCheck is only looked at when an email exists; with no email the status is just the
		// placeholder, whatever the flag says.
		if (!TextUtils.isEmpty(email)) {
			if (!userInfo.emailCheck) {
				emailStatusText.setText("\u672a\u9a8c\u8bc1");
				emailStatusText.setTextColor(getResources().getColor(R.color.text_gray_color));
			} else {
				emailStatusText.setText("\u5df2\u9a8c\u8bc1");
				emailStatusText.setTextColor(getResources().getColor(R.color.text_color));
			}
		} else {
			emailStatusText.setText(noSet);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.buttonReturn:
			finish();
			break;
			//跳转到修改手机
		case R.id.rlPhone:
			// The stored phone number is sent along so the bind page can start from the current
			// value, which may be null.
			startActivity(new Intent(context, PersonBindPhoneActivity.class).putExtra("acTag", "BaseActivity")
					.putExtra("phoneNumber", phoneNumber));
			break;
			//跳转到修改邮箱
		case R.id.rlEmail:
			startActivity(new Intent(context, PersonSetEmailActivity.class).putExtra("email", email));
			break;
		}
	}
	
	/**
	 * 页面返回时刷新账号信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//如果需要刷新
		if (needRefresh) {
			needRefresh = false;
			//重新加载账号信息
			initData();
		}
	}
}
