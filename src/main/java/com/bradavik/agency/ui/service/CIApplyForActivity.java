/*
 * Collects a request for supplementary commercial insurance: the user picks one of two application
 * types, edits a contact number prefilled from the stored user's mobile phone, adds a remark, and
 * submits them through OrderService with an ApplyResultCallback. initData shows the first type and
 * sets applyType to 1, and the type dialog is handled by an ApplyTypeChoiceListener. The message
 * badge is refreshed on each resume from MessageCountManager.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.service.OrderService;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.ui.counselor.SICounselorActivity;
import org.xutils.view.annotation.ViewInject;

/**
 * 商保补充申请页面
 * 
 */
public class CIApplyForActivity extends BaseActivity {

	@ViewInject(R.id.textApplyType)
	TextView applyTypeView;
	@ViewInject(R.id.editApplyContact)
	EditText contactEdit;
	@ViewInject(R.id.editApplyRemark)
	EditText remarkEdit;

	@ViewInject(R.id.imageMessagePrompt)
	private ImageView messagePromptImage;

	int applyType;
	/**
	 * Labels shown in the type picker; initData displays index 0 and pairs it with applyType 1.
	 */
	String applyTypes[] = { "个人或家庭补充保险", "团体或公司补充保险" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_ci_business);
		subTag = "商保申请页面";
		init();
	}

	/**
	 * A null count leaves the badge as it is; otherwise any nonzero socialmsgcount shows it and 0
	 * hides it.
	 */
	protected void refreshMessagePrompt() {
		if (MessageCountManager.getInstance().getMessageCount() != null) {
			if (MessageCountManager.getInstance().getMessageCount().socialmsgcount != 0) {
				messagePromptImage.setVisibility(View.VISIBLE);
			} else {
				messagePromptImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData() {
		// Prefills the contact only with a non-empty mobile phone; a missing user or empty number
		// leaves the field blank.
		if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().mobilePhone)) {
			contactEdit.setText(UserInfoManager.getInstance().getUserInfo().mobilePhone);
		} else {
			contactEdit.setText("");
		}
		applyTypeView.setText(applyTypes[0]);
		applyType = 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnSubmit:
			// Both inputs are trimmed before being sent with the current applyType;
			// ApplyResultCallback is given this activity for both of its constructor arguments.
			String contactNum = contactEdit.getText().toString().trim();
			String remark = remarkEdit.getText().toString().trim();
			OrderService.getInstance().applyCommercialInsurance(applyType, contactNum, remark,
					new ApplyResultCallback(this, this));
			break;
		case R.id.buttonConsult:
			startActivity(new Intent(context, SICounselorActivity.class));
			break;
		case R.id.textApplyType:
			AlertDialogHelper.showItemsDialog(context, "选择申请补充保险类型", applyTypes, new ApplyTypeChoiceListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshMessagePrompt();
	}
}
