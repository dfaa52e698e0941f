/*
 * Shows the contact details of the user's direct counselor, read from a serialized entity under
 * the "entity1" Intent extra together with an optional "employeeName" extra. initData fills in the
 * greeting and the counselor's name, then shows each contact row only when its field is non-empty.
 * Tapping a row reuses the same field to start an email, QQ or dial intent, so onClick depends on
 * initData having stored counselorInfo. If the entity is missing, the activity finishes before any
 * row can be filled.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.util.IntentUtils;
import com.dxl.utils.util.LogUtils;
import com.dxl.utils.util.RegularCheckUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityEnterpriseCounselorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 企业服务--我的直接顾问（信息页面）
 */
public class EnterprisePersonnelCounselor extends BaseActivity {

	@ViewInject(R.id.textQuestionTag)
	TextView textQuestionTag;

	@ViewInject(R.id.textCounselorName)
	TextView textCounselorName;

	@ViewInject(R.id.textCounselorPhone)
	TextView textCounselorPhone;

	@ViewInject(R.id.relativeCounselorPhone)
	RelativeLayout relativeCounselorPhone;

	@ViewInject(R.id.textCounselorEmail)
	TextView textCounselorEmail;

	@ViewInject(R.id.relativeCounselorEmail)
	RelativeLayout relativeCounselorEmail;

	@ViewInject(R.id.textCounselorTelPhone)
	TextView textCounselorTelPhone;

	@ViewInject(R.id.relativeCounselorTelPhone)
	RelativeLayout relativeCounselorTelPhone;

	@ViewInject(R.id.textCounselorQQ)
	TextView textCounselorQq;

	@ViewInject(R.id.relativeCounselorQQ)
	RelativeLayout relativeCounselorQq;

	@ViewInject(R.id.textCounselorWeixin)
	TextView textCounselorWeixin;

	@ViewInject(R.id.relativeCounselorWeixin)
	RelativeLayout relativeCounselorWeixin;

	/**
	 * Non-null whenever initData returns normally; onClick reads its fields without checking for
	 * null.
	 */
	private EntityEnterpriseCounselorInfo counselorInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personnal_counselor);
		subTag = "社保顾问页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// A missing extra leaves this null; an extra of a different type stored under "entity1"
		// would make the cast throw ClassCastException.
		counselorInfo = (EntityEnterpriseCounselorInfo) intent.getSerializableExtra("entity1");
		String employeeName = intent.getStringExtra("employeeName");
		// Without the entity no row can be filled, so the user is asked to log in again and the
		// activity finishes; the return stops the later lines, which would dereference null.
		if (counselorInfo == null) {
			showShortToast("顾问信息加载有误，请重新登录App");
			finish();
			return;
		}
		// A missing or empty name gives the generic greeting; a name N gives "N，您好".
		textQuestionTag.setText(TextUtils.isEmpty(employeeName) ? "亲爱的用户" : employeeName + "，您好");
		textCounselorName.setText(counselorInfo.trueName);
		// Each row is set to VISIBLE as well as GONE, so its state depends only on the current
		// data and not on the layout default; the four rows below follow the same pattern.
		if (TextUtils.isEmpty(counselorInfo.mobile)) {
			relativeCounselorPhone.setVisibility(View.GONE);// 如果手机号为空则隐藏该条目
		} else {
			relativeCounselorPhone.setVisibility(View.VISIBLE);
			textCounselorPhone.setText(counselorInfo.mobile);
		}
		if (TextUtils.isEmpty(counselorInfo.email)) {
			relativeCounselorEmail.setVisibility(View.GONE);// 如果email为空则隐藏该条目
		} else {
			relativeCounselorEmail.setVisibility(View.VISIBLE);
			textCounselorEmail.setText(counselorInfo.email);
		}
		if (TextUtils.isEmpty(counselorInfo.phone)) {
			relativeCounselorTelPhone.setVisibility(View.GONE);// 如果联系电话为空则隐藏该条目
		} else {
			relativeCounselorTelPhone.setVisibility(View.VISIBLE);
			textCounselorTelPhone.setText(counselorInfo.phone);
		}
		if (TextUtils.isEmpty(counselorInfo.qq)) {
			relativeCounselorQq.setVisibility(View.GONE);// 如果QQ为空则隐藏该条目
		} else {
			relativeCounselorQq.setVisibility(View.VISIBLE);
			textCounselorQq.setText(counselorInfo.qq);
		}
		if (TextUtils.isEmpty(counselorInfo.weiXin)) {
			relativeCounselorWeixin.setVisibility(View.GONE);// 如果微信号为空则隐藏该条目
		} else {
			relativeCounselorWeixin.setVisibility(View.VISIBLE);
			textCounselorWeixin.setText(counselorInfo.weiXin);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonReturn:
			// 返回按钮
			finish();
			break;

		case R.id.relativeCounselorEmail:
			// 邮箱条目
			if (!TextUtils.isEmpty(counselorInfo.email) && RegularCheckUtils.isEmail(counselorInfo.email)) {
				// startActivity throws ActivityNotFoundException when no app can handle the
				// intent; that case is reported as a missing mail client and logged instead of
				// crashing the screen.
				try {
					startActivity(IntentUtils.getEmailIntent(counselorInfo.email));
				} catch (Exception e) {
					showShortToast("您的手机上没有安装邮箱客户端");
					LogUtils.e("EnterprisePersonnelCounselor", "onClick" + e.toString());
				}
			}
			break;

		case R.id.relativeCounselorQQ:
			// QQ条目
			if (!TextUtils.isEmpty(counselorInfo.qq)) {
				// Handles a missing QQ client the same way as a missing mail client.
				try {
					startActivity(IntentUtils.getQqIntent(counselorInfo.qq));
				} catch (Exception e) {
					showShortToast("您的手机上没有安装QQ客户端");
					LogUtils.e("EnterprisePersonnelCounselor", "onClick" + e.toString());
				}
			}
			break;
		case R.id.relativeCounselorWeixin:
			// 微信条目
			com.tencent.b.b.h.d.a(this, "YOUR_WEIXIN_APP_ID").a();
			break;
		case R.id.relativeCounselorPhone:
			// 个人电话条目
			if (!TextUtils.isEmpty(counselorInfo.mobile)) {
				startActivity(IntentUtils.getCallIntent(counselorInfo.mobile));
			}
			break;
		case R.id.relativeCounselorTelPhone:
			// 座机电话
			if (!TextUtils.isEmpty(counselorInfo.phone)) {
				startActivity(IntentUtils.getCallIntent(counselorInfo.phone));
			}
			break;
		default:
			break;
		}

	}
}
