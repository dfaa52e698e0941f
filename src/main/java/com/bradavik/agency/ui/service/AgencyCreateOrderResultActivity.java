/*
 * Shows a newly built social-insurance agency order for review before it is submitted. The insured
 * person, the order and its cost arrive as serializable intent extras, and a
 * UIEntityCreateAgencyOrderResult built from them renders the injected views and saves the order.
 * The activity itself handles clicks: it toggles two collapsible sections (personal details and
 * the cost particulars list) and starts the counselor or upload screens. The unread-message badge
 * is re-evaluated on each resume from the shared count in BaseApplication.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoAgencyOrderCost;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.ui.counselor.SICounselorActivity;
import com.bradavik.agency.ui.message.UploadFileActivity;
import com.bradavik.agency.uientity.service.UIEntityCreateAgencyOrderResult;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 社保代缴订单创建结果页面
 * 
 */
public class AgencyCreateOrderResultActivity extends BaseActivity {

	@ViewInject(R.id.textInsuredAvatar)
	public TextView insuredAvatarView;
	@ViewInject(R.id.textInsuredName)
	public TextView insuredNameView;
	@ViewInject(R.id.textInsuredPhone)
	public TextView insuredPhoneView;
	@ViewInject(R.id.textInsuredIdNum)
	public TextView insuredIdNumView;
	@ViewInject(R.id.textInsuredCity)
	public TextView insuredCityView;
	@ViewInject(R.id.textInsuredCompany)
	public TextView insuredCompanyView;
	@ViewInject(R.id.textCity)
	public TextView cityView;
	@ViewInject(R.id.textExecuteMonth)
	public TextView executeMonthView;
	@ViewInject(R.id.textBaseNumber)
	public TextView baseNumberView;
	@ViewInject(R.id.textRemark)
	public TextView remarkView;
	@ViewInject(R.id.textPayment)
	public TextView paymentView;
	@ViewInject(R.id.textServiceFee)
	public TextView serviceFeeView;
	@ViewInject(R.id.listParticulars)
	public ListView particularsList;
	@ViewInject(R.id.textTotalMoney)
	public TextView totalMoneyView;
	@ViewInject(R.id.textViewTitle)
	public TextView titleView;
	@ViewInject(R.id.btnExpand)
	public Button expandButton;
	@ViewInject(R.id.relativeIdNum)
	public RelativeLayout idNumLayout;
	@ViewInject(R.id.relativeInsuredCity)
	public RelativeLayout insuredCityLayout;
	@ViewInject(R.id.relativeCompany)
	public RelativeLayout companyLayout;
	@ViewInject(R.id.btnPersonalInfoExpand)
	public Button personalInfoExpandButton;

	@ViewInject(R.id.imageMessagePrompt)
	private ImageView messagePromptImage;

	private UIEntityCreateAgencyOrderResult resultUi;
	private EntityInsured insured;
	/**
	 * Loaded once in initData and reused by both toggle buttons, so each click only swaps the
	 * right-hand compound drawable.
	 */
	private Drawable arrowDownDrawable;
	private Drawable arrowUpDrawable;
	/**
	 * Open state of the personal-info section; the particulars toggle keeps no flag and reads the
	 * list's visibility instead.
	 */
	public boolean expanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create_result);
		subTag = "社保代缴订单创建结果页面";
		init();
	}

	/**
	 * With no count loaded yet (messageCount null) the badge keeps its current visibility;
	 * otherwise any nonzero socialmsgcount shows it, e.g. 3 shows it and 0 hides it.
	 */
	protected void refreshMessagePrompt() {
		if (BaseApplication.messageCount != null) {
			if (BaseApplication.messageCount.socialmsgcount != 0) {
				messagePromptImage.setVisibility(View.VISIBLE);
			} else {
				messagePromptImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData() {
		arrowDownDrawable = this.getResources().getDrawable(R.drawable.arrow_down);
		arrowUpDrawable = this.getResources().getDrawable(R.drawable.arrow_up);

		Intent intent = getIntent();
		// A missing businessTypeFlag extra defaults to 0, which is treated as no business chosen:
		// a long toast is shown and finish() is requested.
		int businessTypeFlag = getIntent().getIntExtra("businessTypeFlag", 0);
		if (businessTypeFlag == 0) {
			showLongToast("请选择您要缴纳的业务");
			finish();
		}
		BaseApplication.activityList.add(this);
		// Extras are keyed entity1 (insured), entity2 (order) and entity3 (cost); a missing key
		// yields null, which is passed on as is.
		insured = (EntityInsured) intent.getSerializableExtra("entity1");
		EntityAgencyOrder entityAgencyOrder = (EntityAgencyOrder) intent.getSerializableExtra("entity2");
		DtoAgencyOrderCost dtoCost = (DtoAgencyOrderCost) intent.getSerializableExtra("entity3");
		// The UI entity receives this activity, the three extras and the flag; updateUI then
		// renders them into the views.
		resultUi = new UIEntityCreateAgencyOrderResult(this, insured, entityAgencyOrder, dtoCost, businessTypeFlag);
		resultUi.updateUI();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnSubmit:
			// Saving is delegated to the UI entity, which holds the order and cost passed in
			// initData.
			resultUi.saveOrder();
			break;
		case R.id.buttonConsult:
			startActivity(new Intent(context, SICounselorActivity.class));
			break;
		case R.id.btnPersonalInfoExpand:
			// Collapsing hides all three detail rows unconditionally, while expanding shows only
			// rows whose data is non-empty; the city row needs both province and city names, so a
			// province with an empty city stays hidden.
			if (expanded) {
				expanded = false;
				personalInfoExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
				idNumLayout.setVisibility(View.GONE);
				insuredCityLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.GONE);
			} else {
				expanded = true;
				personalInfoExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
				// Reads the insured entity from the entity1 extra directly on each expand.
				if (!TextUtils.isEmpty(insured.identityCard)) {
					idNumLayout.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(insured.company)) {
					companyLayout.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(insured.fromProvinceName) && !TextUtils.isEmpty(insured.fromCityName)) {
					insuredCityLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btnExpand:
			// The list's own visibility is the state: VISIBLE collapses it, GONE or INVISIBLE
			// expands it, and the arrow points up while the list is shown.
			if (particularsList.getVisibility() == View.VISIBLE) {
				expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
				particularsList.setVisibility(View.GONE);
			} else {
				expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);
				particularsList.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btnUploadFile:
			startActivity(new Intent(context, UploadFileActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done on each resume so coming back from another screen reflects the latest shared
		// message count.
		refreshMessagePrompt();
	}
}
