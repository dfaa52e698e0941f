/*
 * Shows the payment breakdown of one order. initData reads an EntityPaymentDetail from the Intent,
 * and fillInfo copies its header fields into the views. When the detail list has items, fillInfo
 * appends a computed "总计" row unless an item is the housing fund, then binds the list to a
 * BaseNumberDetailAdapter.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.BaseNumberDetailAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 单位订单缴费明细
 * 
 */
public class AgencyCreatePaymentDetailActivity extends BaseActivity {
	@ViewInject(R.id.textInsuredAvatar)
	TextView avatarText;// 头像用的首字
	@ViewInject(R.id.textPersonName)
	TextView nameText;// 姓名
	@ViewInject(R.id.textPersonID)
	TextView idText;// 身份证号
	@ViewInject(R.id.textExecuteMonth)
	TextView monthText;// 缴费月份
	@ViewInject(R.id.textCity)
	TextView cityText;// 缴费城市
	@ViewInject(R.id.textBaseNumber)
	TextView baseNumberText;// 缴费基数
	@ViewInject(R.id.textPayment)
	TextView paymentText;// 总份额
	@ViewInject(R.id.listParticulars)
	ListView particularsList;// 明细列表

	private EntityPaymentDetail paymentDetail;// 订单缴费明细封装实体

	private List<EntityBaseNumberPaymentDetail> detailList;// 明细实体list

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_payment_detail);
		subTag = "缴费明细页面";
		init();
	}

	@Override
	protected void initData() {
		// 获取参数
		Intent getBundle = getIntent();
		paymentDetail = (EntityPaymentDetail) getBundle
				.getSerializableExtra("entityPaymentDetail");

		// With no detail extra the page stays open with empty views after the toast.
		if (paymentDetail == null) {
			DialogUtils.showToast(context, "数据获取失败,请稍后重试!");
			return;
		}
		// 填充信息
		fillInfo();
	}

	/**
	 * 填充信息
	 */
	private void fillInfo() {
		avatarText
				.setText(TextUtils.isEmpty(paymentDetail.insureName) ? ""
						: paymentDetail.insureName.substring(0, 1));
		nameText.setText(paymentDetail.insureName);
		idText.setText(paymentDetail.insureIdCard);
		monthText.setText(paymentDetail.paymentTime);
		cityText.setText(paymentDetail.paymentCity);
		baseNumberText.setText(paymentDetail.paymentBaseNumber);
		paymentText.setText(paymentDetail.paymentMoney);
		detailList = paymentDetail.entityBaseNumberPaymentDetailList;
		if (!ListUtils.isEmpty(detailList)) {// 明细列表
			particularsList.setVisibility(View.VISIBLE);
			// Stays true only when no item's type name equals "公积金"; the total row is added only
			// in that case.
			boolean hasGongJiJin = true;
			for (EntityBaseNumberPaymentDetail item : detailList) {
				if (TextUtils.equals(item.insuranceTypeName, "公积金")) {
					// 如果有公积金项隐藏最后一项总计
					hasGongJiJin = false;
					break;
				}
			}
			if (hasGongJiJin) {
				// 计算最后一项总计，方便做数据填充，不是从服务器下发的
				EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
				entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";
				entityBaseNumberPaymentDetailItem.individualMoney = sumIndividualMoney();
				entityBaseNumberPaymentDetailItem.companyMoney = sumCompanyMoney();
				MLog.i("AgencyPaymentDetailActivity",
						"setInfo entityBaseNumberPaymentDetailItem = "
								+ entityBaseNumberPaymentDetailItem);
				// The row goes into the list held by paymentDetail itself, so that entity's list
				// now ends with the total.
				detailList.add(entityBaseNumberPaymentDetailItem);
			}

			particularsList.setAdapter(new BaseNumberDetailAdapter(
					particularsList, detailList,
					R.layout.list_item_agency_order_details));

		}
	}

	/**
	 * 统计个人金额
	 */
	private double sumIndividualMoney() {
		double sumIndividualMoney = 0;
		if (!ListUtils.isEmpty(detailList)) {
			for (int i = 0; i < detailList.size(); i++) {
				sumIndividualMoney += detailList.get(i).individualMoney;
			}
			// The sum is passed through NumberUtils.omit2DotAfterNumber once, after all items are
			// added rather than per item. An empty list returns 0.
			sumIndividualMoney = NumberUtils
					.omit2DotAfterNumber(sumIndividualMoney);
		}
		return sumIndividualMoney;
	}

	/**
	 * 统计单位金额
	 */
	private double sumCompanyMoney() {
		double sumCompanyMoney = 0;
		if (!ListUtils.isEmpty(detailList)) {
			for (int i = 0; i < detailList.size(); i++) {
				sumCompanyMoney += detailList.get(i).companyMoney;
			}
			sumCompanyMoney = NumberUtils.omit2DotAfterNumber(sumCompanyMoney);
		}
		return sumCompanyMoney;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonReturn:
			finish();
			break;

		default:
			break;
		}
	}
}
