/*
 * Confirmation screen shown after the order form. start() packs the employee, order, payment
 * detail, descriptions, endDay and deductionType into the intent. initData unpacks them into a
 * UIEntityCreateEnterpriseAgencyOrderResult, then loads the schemes for the order's target city,
 * loads the employee info and updates the UI. Clicks submit the order, show payment details, open
 * the file-upload preview, show the tips and deposit dialogs, or toggle the extra employee rows.
 * The static needRefresh flag makes onResume reload the employee info once each time it is set.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityDescription;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.ui.message.PreviewUploadFileActivity;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAgencyCreateOrderResultActivity extends BaseActivity {

    //刷新标志
    public static boolean needRefresh = false;
    /**
     * Created in initData after the business-type check. onResume and most click branches go
     * through it.
     */
    private UIEntityCreateEnterpriseAgencyOrderResult uiEntity;
    //员工对象
    private EntityInsured insured;
    //基数缴纳对象详情结合
    private DtoBaseNumberPaymentDetail baseNumberDetail;
    //员工信息
    @ViewInject(R.id.textInsuredAvatar)
    public TextView insuredAvatarText;
    @ViewInject(R.id.textInsuredName)
    public TextView insuredNameText;
    @ViewInject(R.id.textInsuredPhone)
    public TextView insuredPhoneText;
    @ViewInject(R.id.textInsuredIdNum)
    public TextView insuredIdNumText;
    @ViewInject(R.id.textInsuredCity)
    public TextView insuredCityText;
    //参保城市
    @ViewInject(R.id.textCity)
    public TextView cityText;
    //执行月份
    @ViewInject(R.id.textExecuteMonth)
    public TextView executeMonthText;
    //基数
    @ViewInject(R.id.textBaseNumber)
    public TextView baseNumberText;
    //备注，说明
    @ViewInject(R.id.textRemark)
    public TextView remarkText;
    //缴纳费用
    @ViewInject(R.id.textPayment)
    public TextView paymentText;
    //总费用
    @ViewInject(R.id.textTotalMoney)
    public TextView totalMoneyText;
    //表头
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleBar;
    @ViewInject(R.id.btnExpand)
    public Button expandButton;
    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout idNumLayout;
    @ViewInject(R.id.viewDivider)
    public View dividerView;
    //住所
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout insuredCityLayout;
    @ViewInject(R.id.textInsuredInfo)
    public TextView insuredInfoText;
    @ViewInject(R.id.textTips)
    public TextView tipsText;
    @ViewInject(R.id.btnShowAllInfo)
    public Button showAllInfoButton;
    @ViewInject(R.id.textScheme)
    public TextView schemeText;
    //缴纳方案
    @ViewInject(R.id.relativeScheme)
    public RelativeLayout schemeLayout;
    //保证金
    @ViewInject(R.id.relativeCashDeposit)
    public RelativeLayout cashDepositLayout;
    //保证金
    @ViewInject(R.id.textCashDeposit)
    public TextView cashDepositText;
    //更多
    @ViewInject(R.id.textMoreInfo)
    public TextView moreInfoText;
    //更多信息
    public boolean expanded = false;
    /**
     * Copied from the intent extras, which default to 0 when absent.
     */
    public int endDay, deductionType;
    //模式标志
    public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_order_create_result);
        subTag = "企业代理订单创建结果页面";
        init();
    }

    /**
     * 页面跳转
     */
    public static void start(Context context, int businessTypeFlag, EntityInsured insured, EntityAgencyOrder order, DtoBaseNumberPaymentDetail detail,
                             List<EntityDescription> list, int endDay, int deductionType) {
        // The extra keys used here must match the ones initData reads back. The Serializable cast
        // only selects that putExtra overload: the list passed in must itself implement
        // Serializable, or the cast throws ClassCastException.
        Intent intent = new Intent(context, EnterpriseAgencyCreateOrderResultActivity.class);
        intent.putExtra("businessTypeFlag", businessTypeFlag);
        intent.putExtra("entity1", insured);
        intent.putExtra("entity2", order);
        intent.putExtra("entity3", detail);
        intent.putExtra("descriptionsList", (Serializable) list);
        intent.putExtra("endDay", endDay);
        intent.putExtra("deductionType", deductionType);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        //业务类型
        int businessTypeFlag = intent.getIntExtra("businessTypeFlag", 0);
        // 0 is the getIntExtra default for a missing flag. initData returns right after finish().
        if (businessTypeFlag == 0) {
            showLongToast("请选择您要缴纳的业务");
            finish();
            return;
        }
        // Cleared only once the business type is valid, just before the screen registers itself
        // and unpacks its data.
        needRefresh = false;
        ActivityRegistry.getInstance().addActivity(this);
        // Each extra is cast back to the type start() stored under that key. The descriptions list
        // is an unchecked cast.
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        EntityAgencyOrder order = (EntityAgencyOrder) intent.getSerializableExtra("entity2");
        baseNumberDetail = (DtoBaseNumberPaymentDetail) intent.getSerializableExtra("entity3");
        uiEntity = new UIEntityCreateEnterpriseAgencyOrderResult(this, insured, order, baseNumberDetail, businessTypeFlag);
        uiEntity.descriptionsList = (List<EntityDescription>) intent.getSerializableExtra("descriptionsList");
        endDay = intent.getIntExtra("endDay", 0);
        deductionType = intent.getIntExtra("deductionType", 0);
        // The steps run in order: schemes for the order's target city, then employee info, then
        // the UI refresh from the unpacked data.
        uiEntity.loadSchemeListByCityId(order.toCityId);
        uiEntity.loadInsuredDataInfo();
        uiEntity.updateUI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                uiEntity.saveOrder();
                break;
            case R.id.btnExpand:
            case R.id.textPayment:
                // The expand button and the payment text both open the same payment detail.
                uiEntity.preparePaymentDetailInfo();
                break;
            case R.id.btnUploadFile:
                if (insured != null) {
                    startActivity(new Intent(context, PreviewUploadFileActivity
                            .class).putExtra("employeeId", (int) insured.employeeId).putExtra("tokenType", tokenType));
                }
                break;
            case R.id.btnShowAllInfo:
                // The tips text is rendered as HTML in the dialog.
                if (uiEntity.tips != null && !TextUtils.isEmpty(uiEntity.tips)) {
                    DialogUtils.showDialog(context, "业务办理须知", Html.fromHtml(uiEntity.tips), "确定", null, new TipsDialogListener(this), null);
                }
                break;
            case R.id.relativeCashDeposit:
                // The deposit explanation appears only when a payment detail was passed in and its
                // depositDes is non-empty.
                if (baseNumberDetail != null) {
                    if (!TextUtils.isEmpty(baseNumberDetail.depositDes)) {
                        DialogUtils.showDialog(context, "保证金说明", baseNumberDetail.depositDes, "确定", null, new DepositExplainListener(this), null);
                    }
                }
                break;
            case R.id.textMoreInfo:
                // Collapsing hides the divider, the id row and the residence row. Expanding always
                // shows the divider but shows each row only when the employee has its data: an
                // employee with an identity card but no fromCityName gets only the id row.
                if (expanded) {
                    expanded = false;
                    moreInfoText.setText("更多");
                    moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_down_blue_nor, 0);
                    dividerView.setVisibility(View.GONE);
                    idNumLayout.setVisibility(View.GONE);
                    insuredCityLayout.setVisibility(View.GONE);
                } else {
                    expanded = true;
                    dividerView.setVisibility(View.VISIBLE);
                    moreInfoText.setText("收起");
                    moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_up_blue_nor, 0);
                    if (insured != null && !TextUtils.isEmpty(insured.identityCard)) {
                        idNumLayout.setVisibility(View.VISIBLE);
                    }
                    if (insured != null && !TextUtils.isEmpty(insured.fromProvinceName) && !TextUtils.isEmpty(insured.fromCityName)) {
                        insuredCityLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is consumed first, so each time it is set leads to one employee reload.
            needRefresh = false;
            uiEntity.loadInsuredDataInfo();
        }
    }
}
