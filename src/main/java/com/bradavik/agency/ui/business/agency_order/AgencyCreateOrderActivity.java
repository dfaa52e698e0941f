/*
 * Collects the choices for a social-insurance agency order and hands loading, calculation and UI
 * updates to UIEntityCreateAgencyOrder. That object is built with this activity and reads and
 * writes its public views and fields. Choices depend on one another, so the reset helpers clear
 * what an earlier change makes stale. A new scheme clears the base number, month, new-join and
 * radio values. A new new-join choice clears the base number, month and radio values. A new city
 * clears all of them and the remark, then reloads the city data. City and insured edits come back
 * through onActivityResult, keyed by layout ids used as request codes.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntitySocialChooseTime;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.insured.InsuredUpdateInfoActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.uientity.service.UIEntityCreateAgencyOrder;
import com.bradavik.agency.util.DialogListItemCallBack;
import com.bradavik.agency.util.DialogOnClickListener;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyEditText;

import org.xutils.view.annotation.ViewInject;

/**
 * 创建社保代理订单页面
 */
public class AgencyCreateOrderActivity extends BaseActivity {

    @ViewInject(R.id.imageMessagePrompt)
    private ImageView messageBadge;
    /**
     * Loaded in initView and put back by resetBaseNumber after the text is cleared.
     */
    private String baseNumberHint;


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
    @ViewInject(R.id.textInsuredCompany)
    public TextView insuredCompanyText;
    @ViewInject(R.id.textCity)
    public TextView cityText;
    @ViewInject(R.id.editBaseNumber)
    public EditText baseNumberEdit;
    @ViewInject(R.id.editRemark)
    public MyEditText remarkEdit;
    @ViewInject(R.id.textTitle)
    public TextView titleText;
    /**
     * firstPayLayout and firstPayContainer are injected from the same view id, so they refer to
     * one view.
     */
    @ViewInject(R.id.relativeFirstPay)
    public RelativeLayout firstPayLayout;
    @ViewInject(R.id.buttonCalculate)
    public Button calculateButton;
    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout idNumLayout;
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout insuredCityLayout;
    @ViewInject(R.id.relativeCompany)
    public RelativeLayout companyLayout;
    @ViewInject(R.id.viewDivider)
    public View dividerView;
    @ViewInject(R.id.buttonTips)
    public Button tipsButton;
    @ViewInject(R.id.textPaymentMonth)
    public TextView paymentMonthText;
    @ViewInject(R.id.textBaseNumberTag)
    public TextView baseNumberTagText;
    @ViewInject(R.id.textLowBaseNumber)
    public TextView lowBaseNumberText;
    @ViewInject(R.id.textRemarkTag)
    public TextView remarkTagText;
    @ViewInject(R.id.relativeScheme)
    public RelativeLayout schemeLayout;
    @ViewInject(R.id.btnSelectPayScheme)
    public Button selectSchemeButton;
    @ViewInject(R.id.relativeFirstPay)
    public RelativeLayout firstPayContainer;
    @ViewInject(R.id.relativePayMonth)
    public RelativeLayout payMonthLayout;
    @ViewInject(R.id.relativeBaseNumber)
    public RelativeLayout baseNumberLayout;
    @ViewInject(R.id.relativeRemark)
    public RelativeLayout remarkLayout;
    @ViewInject(R.id.textItTips)
    public TextView tipsText;
    @ViewInject(R.id.radioNewJoin)
    public RadioGroup joinRadioGroup;
    @ViewInject(R.id.radioAllNo)
    public RadioButton allNoRadio;

    public UIEntityCreateAgencyOrder orderService;
    /**
     * Shown by the tips button only when non-empty.
     */
    public String tipMessage;
    public String noticeMessage;
    /**
     * The execution month shown for the order ("Y年M月"), passed on to the result page.
     */
    public String extraText;

    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    /**
     * Read from the "businessTypeFlag" extra. 0 means no business was chosen and closes the
     * screen.
     */
    public int businessType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);

        subTag = "创建社保代理订单页面";
        init();
    }

    @Override
    protected void initView() {
        baseNumberHint = getResources().getString(R.string.text_hint_please_input_base_number);
    }

    protected void updateMessageBadge() {
        EntityMessageCount messageCount = MessageCountManager.getInstance().getMessageCount();
        // A null count or a zero socialmsgcount hides the badge.
        if (messageCount != null && messageCount.socialmsgcount != 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListener() {

        baseNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit of the base number hides the payment-month area and resets the
                // calculate button through orderService.
                if (payMonthLayout.getVisibility() == View.VISIBLE) {
                    payMonthLayout.setVisibility(View.GONE);
                }
                orderService.resetBaseNumberCallButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        joinRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing the new-join choice keeps the scheme but clears everything that depends
                // on it.
                resetBaseNumber();
                resetMonth();
                resetRadio();
            }
        });
    }


    @Override
    protected void initData() {

        Intent intent = getIntent();
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        // The early return comes before the activity is added to activityStack and before
        // orderService is created.
        if (businessType == 0) {
            showLongToast("请选择您要缴纳的业务");
            finish();
            return;
        }

        BaseApplication.activityStack.add(this);
        EntityInsured entityInsured = (EntityInsured) intent.getSerializableExtra("entity1");

        // entityInsured may be null when the extra is absent. The modify-insured button checks for
        // that.
        orderService = new UIEntityCreateAgencyOrder(this, entityInsured, businessType);
        orderService.updateUI();
        orderService.loadDefaultCityPaymentInfo();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonConsult:
                ConsultManager.getInstance().open(this, true);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textCity:
                // The layout id doubles as the request code, and onActivityResult matches on it.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", false)
                        .putExtra("CityType", 1)
                        .putExtra("businessTypeFlag", businessType), R.layout.activity_city_choose);
                break;
            case R.id.buttonModifyInsured:

                if (orderService.entityInsured != null) {
                    startActivityForResult(new Intent(context, InsuredUpdateInfoActivity.class)
                            .putExtra("acTag", "创建社保代理订单页面")
                            .putExtra("entity1", orderService.entityInsured), R.layout.activity_insured_update_info);
                }
                break;
            case R.id.btnSelectPayScheme:
                if (!ListUtils.isEmpty(orderService.schemeArray)) {

                    // The chosen row index indexes serviceConfigurations directly, so schemeArray
                    // must list schemes in the same order.
                    DialogUtils.showListDialog(context, "请选择缴费方案", orderService.schemeArray, new DialogListItemCallBack() {

                        @Override
                        public void process(int wichButton) {

                            orderService.entityServiceConfiguration = orderService.entityConfiguration.serviceConfigurations.get(wichButton);
                            if (orderService.entityServiceConfiguration != null) {

                                selectSchemeButton.setText(orderService.entityServiceConfiguration.servicename);
                                resetBaseNumber();
                                resetMonth();
                                orderService.updateSocialFirstPayArea();

                                if (firstPayContainer.getVisibility() == View.VISIBLE) {
                                    firstPayContainer.setVisibility(View.GONE);
                                }

                                // The new-join choice is reset after the first-pay area is updated
                                // and hidden.
                                resetNewJoin();
                                resetRadio();
                            }

                        }
                    });
                } else {
                    showShortToast("该城市暂不支持缴纳!");
                }

                break;
            case R.id.buttonSelectJoinTips:
                DialogUtils.showConfirmDialog(context, "小提示", "是否首次在该城市缴纳社保", "确定", null, null, null);
                break;
            case R.id.textPaymentMonth:
                // Picking row i from monthArray sets time to i + 1, so the third row gives time 3.
                // "更多月份" saves monthArray in lastMonthArray, shows dataArray instead and sets
                // isShowMonth to false.
                if (!ListUtils.isEmpty(orderService.monthArray)) {
                    DialogUtils.showListDialogWithMore(context, "请选择缴费月份", orderService.monthArray, "更多月份", new DialogOnClickListener() {
                        @Override
                        public void process() {
                            payMonthLayout.setVisibility(View.GONE);
                            orderService.resetBaseNumberCallButton();
                            orderService.isShowMonth = false;
                            orderService.lastMonthArray = orderService.monthArray;
                            orderService.monthArray = orderService.dataArray;
                            DialogUtils.showListDialog(context, "请选择缴费月份", orderService.monthArray, new DialogListItemCallBack() {
                                @Override
                                public void process(int wichButton) {

                                    // In the longer list only row 0 selects a month (time 1). Any
                                    // other row puts lastMonthArray back, sets isShowMonth to true
                                    // and reopens the short dialog through performClick.
                                    if (wichButton == 0) {
                                        payMonthLayout.setVisibility(View.GONE);
                                        orderService.resetBaseNumberCallButton();
                                        orderService.socialChooseTime = new EntitySocialChooseTime();
                                        orderService.socialChooseTime.time = wichButton + 1;
                                        paymentMonthText.setText(orderService.socialChooseTime.getDescri());
                                    } else {
                                        orderService.isShowMonth = true;
                                        orderService.monthArray = orderService.lastMonthArray;
                                        paymentMonthText.performClick();
                                    }

                                }
                            });
                        }
                    }, new DialogListItemCallBack() {
                        @Override
                        public void process(int wichButton) {
                            payMonthLayout.setVisibility(View.GONE);
                            orderService.resetBaseNumberCallButton();

                            orderService.socialChooseTime = new EntitySocialChooseTime();
                            orderService.socialChooseTime.time = wichButton + 1;
                            paymentMonthText.setText(orderService.socialChooseTime.getDescri());

                        }
                    });

                } else {
                    showShortToast("请选择是否新参");
                }

                break;

            case R.id.textLowBaseNumber:
                if (orderService.numbers != null) {
                    // A minimum of 0 means the city cannot be paid. Otherwise the minimum is typed
                    // into the base field, and that text change also triggers the base-number
                    // watcher.
                    if (orderService.numbers.minNumber == 0) {
                        showShortToast("该城市暂不支持缴纳");
                        return;
                    }
                    baseNumberEdit.setText(String.valueOf(orderService.numbers.minNumber));
                    lowBaseNumberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_xuanzhong_nor, 0, 0, 0);
                } else {
                    showShortToast("请选择是否新参");
                }

                break;
            case R.id.buttonCalculate:
                orderService.newCalculation();
                break;
            case R.id.buttonTips:
                if (!TextUtils.isEmpty(tipMessage)) {
                    DialogUtils.showConfirmDialog(context, "小提示", tipMessage, "确定", null, null, null);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or results without data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case R.layout.activity_city_choose:
                    // Sets the static flag on AgencyOrderListActivity before any reset.
                    AgencyOrderListActivity.cityChanged = true;
                    resetNewJoin();
                    resetScheme();
                    resetMonth();
                    resetBaseNumber();
                    resetRadio();
                    remarkEdit.setText("");
                    orderService.loadDefaultCityPaymentInfo();
                    break;
                case R.layout.activity_insured_update_info:

                    EntityInsured entityInsured = (EntityInsured) data.getSerializableExtra("entity1");

                    // A null insured keeps the current one.
                    if (entityInsured != null) {
                        orderService.entityInsured = entityInsured;
                        orderService.setInsuredInfo(entityInsured);
                    }

                    break;
            }
        }
    }

    final void resetRadio() {
        // Both radio values go back to 0 together.
        orderService.personRadio = 0;
        orderService.companyRadio = 0;
    }


    /**
     * 重置基数
     */
    final void resetBaseNumber() {

        // numbers is set to null, so the lowest-base button shows the new-join toast until numbers
        // is loaded again.
        orderService.numbers = null;
        baseNumberEdit.setText("");
        baseNumberEdit.setHint(baseNumberHint);

    }

    final void resetMonth() {

        // Clears the shared descriptions list in place. The month button then shows the new-join
        // toast until monthArray is filled again.
        if (!ListUtils.isEmpty(orderService.descriptions)) {
            orderService.descriptions.clear();
        }
        paymentMonthText.setText("");
        orderService.monthArray = null;
    }


    /**
     * With schemeArray null, the scheme button shows the not-supported toast until
     * loadDefaultCityPaymentInfo reloads it.
     */
    private void resetScheme() {
        selectSchemeButton.setText("");
        orderService.schemeArray = null;
        orderService.chooseSchemeId = 0;
        orderService.entityServiceConfiguration = null;
    }

    final void resetNewJoin() {
        // -1 marks no choice. If allNoRadio was not already checked, checking it fires the join
        // listener, which runs the base, month and radio resets again.
        orderService.entityAgencyOrder.isNew = -1;
        allNoRadio.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge follows counts that changed while another screen was
        // in front.
        updateMessageBadge();
    }
}
