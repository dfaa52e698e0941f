/*
 * Settings screen fragment that shows the signed-in user's account details and links to the
 * screens that change them; the details are read from the shared preferences held by
 * BaseApplication. onCreateView runs initView, initData and initListener in that order, because
 * the last two use the views that initView looks up. initData runs again in onResume, so values
 * saved by the child screens show up when the user comes back, for example the nickname written by
 * SettingSetUserNameActivity. A single onClick handles every click: it logs an analytics event and
 * opens the matching activity, or asks for confirmation before logging out.
 */
package com.bradavik.agency.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.ui.MainActivity;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Page name passed to both the analytics page-start call in onResume and the page-end call in
	 * onPause.
	 */
	private static final String TAG = "设置页面";
	private View view;
	private Button buttonSetUsername,buttonChangePwd,buttonChangePhone,buttonChangeEmail,buttonAbout,buttonLogout,buttonChangeUrgencyContacts;
	private ImageView buttonMenu,emailState;
	private TextView textView_messageCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_s_setting, container, false);
		initView();
		initData();
		initListener();
		return view;
	}
	
	@Override
	protected void initView() {
		// Falls back to the static MainActivity.mainActivity when getActivity returns null. This
		// keeps mActivity set, since it is later used as the context for analytics and for push
		// unregistering.
		mActivity = getActivity();
		if(mActivity == null){
			mActivity = MainActivity.mainActivity;
		}
		
		setContext(mActivity);


		textView_messageCount = (TextView) view.findViewById(R.id.textView_messageCount);
		buttonMenu=(ImageView) view.findViewById(R.id.button_return);
		emailState=(ImageView) view.findViewById(R.id.imageView_email_state);

		buttonAbout=(Button) view.findViewById(R.id.button_about);
		buttonChangePwd=(Button) view.findViewById(R.id.button_change_pwd);
		buttonLogout=(Button) view.findViewById(R.id.button_logout);
		buttonSetUsername=(Button) view.findViewById(R.id.button_set_username);
		buttonChangePhone=(Button) view.findViewById(R.id.button_change_phone);
		buttonChangeEmail=(Button) view.findViewById(R.id.button_change_email);
		buttonChangeUrgencyContacts=(Button) view.findViewById(R.id.button_change_urgency_contacts);
	}

	@Override
	protected void initData() {
		// Badge for the unread count: zero hides it, 1 to 9 shows the number, and anything above 9
		// shows "9+". For example, 12 is shown as "9+".
		if(MainActivity.messageCount == 0){
			textView_messageCount.setVisibility(View.GONE);
		}else{
			textView_messageCount.setVisibility(View.VISIBLE);
			int msgCount = MainActivity.messageCount;
			if(msgCount <= 9){
				textView_messageCount.setText(String.valueOf(msgCount));
			}else{
				textView_messageCount.setText("9+");
			}
		}

		String userName = BaseApplication.sharedPreferance.getNickName();
		String phone = BaseApplication.sharedPreferance.getPhoneNumber();
		String email = BaseApplication.sharedPreferance.getEmail();
		String urgencyContacts = BaseApplication.sharedPreferance.getUrgencyContacts();
		String urgencyPhone = BaseApplication.sharedPreferance.getUrgencyPhone();
		
		// A set nickname is shown read-only: the arrow icon is hidden and the button is disabled.
		// With no nickname, the button stays enabled and opens the screen that sets the name and
		// password.
		if(userName != null && !userName.equals("")){
			buttonSetUsername.setText("用户名：" + userName);
			view.findViewById(R.id.imageView_set_username).setVisibility(View.GONE);
			buttonSetUsername.setEnabled(false);
		}else{
			buttonSetUsername.setEnabled(true);
			view.findViewById(R.id.imageView_set_username).setVisibility(View.VISIBLE);
			buttonSetUsername.setText("设置用户名及密码");
		}
		
		if(phone != null && !phone.equals("")){
			// Masks the middle of the number by keeping the first three characters and everything
			// from index 9 on. An 11-digit "13812345678" becomes "138******78". substring(9) needs
			// the stored number to have at least 9 characters.
			StringBuffer phoneBuffer = new StringBuffer();
			phoneBuffer.append(phone.substring(0, 3));
			phoneBuffer.append("******");
			phoneBuffer.append(phone.substring(9));
			buttonChangePhone.setText("手机：" + phoneBuffer.toString());
		}else{
			buttonChangePhone.setText("手机：未绑定");
		}
		
		if(email != null && !email.equals("")){
			emailState.setVisibility(View.VISIBLE);
			// Email state 0 shows the not-verified icon and any other value shows the verified
			// icon. The icon is hidden entirely when no email is bound.
			int state = BaseApplication.sharedPreferance.getEmailState();
			if(state == 0){
				emailState.setImageResource(R.drawable.state_not_by);
			}else{
				emailState.setImageResource(R.drawable.state_verified);
			}
			buttonChangeEmail.setText("邮箱：" + email.toString());
		}else{
			buttonChangeEmail.setText("邮箱：未绑定");
			emailState.setVisibility(View.GONE);
		}

		// The contact counts as filled in only when both the name and the phone are non-empty, but
		// only the name is displayed.
		if(urgencyContacts == null || urgencyPhone == null || urgencyContacts.equals("") || urgencyPhone.equals("")){
			buttonChangeUrgencyContacts.setText("紧急联系人：未填写");
		}else{
			buttonChangeUrgencyContacts.setText("紧急联系人：" + urgencyContacts);
		}
		
	}

	@Override
	protected void initListener() {
		buttonMenu.setOnClickListener(this);
		buttonSetUsername.setOnClickListener(this);
		buttonChangePwd.setOnClickListener(this);
		buttonChangePhone.setOnClickListener(this);
		buttonChangeEmail.setOnClickListener(this);
		buttonChangeUrgencyContacts.setOnClickListener(this);
		buttonAbout.setOnClickListener(this);
		buttonLogout.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return://滑动按钮,显示slidingmenu
			showSlidingMenu();
			break;
		case R.id.button_set_username:
			MobclickAgent.onEvent(getContext(), "Setting_id_1");//设置用户名
			startActivity(new Intent(getContext(), SettingSetUserNameActivity.class));
			break;
		case R.id.button_change_pwd:
			MobclickAgent.onEvent(getContext(), "Setting_id_4");//修改密码
			startActivity(new Intent(getContext(), SettingChangePwdActivity.class));
			break;
		case R.id.button_change_phone:
			MobclickAgent.onEvent(getContext(), "Setting_id_2");//修改手机
			startActivity(new Intent(getContext(), SettingChangePhoneActivity.class));
			break;
		case R.id.button_change_email:
			MobclickAgent.onEvent(getContext(), "Setting_id_3");//修改邮箱
			startActivity(new Intent(getContext(), SettingChangeEmailActivity.class));
			break;
		case R.id.button_change_urgency_contacts:	//修改紧急联系人
			MobclickAgent.onEvent(getContext(), "Setting_id_5");
			startActivity(new Intent(getContext(), SettingChangeUrgencyContactsActivity.class));
			break;
		case R.id.button_about:
			MobclickAgent.onEvent(getContext(), "Setting_id_6");//关于
			startActivity(new Intent(getContext(), SettingAboutActivity.class));
			break;
		case R.id.button_logout:
			MobclickAgent.onEvent(getContext(), "Setting_id_7");
			// Logout runs only from the confirm button's listener; no listener is passed for the
			// cancel button.
			showMessageDialog(getContext(), "提示", "确定注销当前用户?", "确定", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseApplication.application.logout();
					// After the application-level logout, unregisters this device from push
					// delivery, with mActivity as the context.
					XGPushManager.unregisterPush(mActivity);
				}
			}, null);//注销
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rereads the preferences on every resume, so edits made in the child setting screens
		// appear without rebuilding the view.
		initData();
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(mActivity);          //统计时长
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Closes the logout confirmation if it is still showing when the fragment pauses.
	    closeMessageDialog();
	    MobclickAgent.onPageEnd(TAG);
	    MobclickAgent.onPause(mActivity);
	}

}
