/*
 * Form screen for creating an enterprise social-insurance agency order for one employee. start()
 * passes the employee id and business type. initData rejects a zero value for either, registers
 * the activity with ActivityRegistry, and builds a UIEntityCreateEnterpriseAgencyOrder that holds
 * the order state (schemes, months, base numbers, rates) and loads the employee. Clicks open
 * dialogs and pickers whose listener objects receive this activity. onActivityResult handles two
 * results: an edited employee, or a chosen city. A new city clears every field that depends on the
 * city before the city's default payment info is loaded.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.enterprise.employee.EmployeeDetailInfoActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyEditText;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAgencyCreateOrderActivity extends BaseActivity {

    //数据对象
    public UIEntityCreateEnterpriseAgencyOrder uiEntity;
    //刷新标志
    public static boolean needRefresh = false;
    //其它信息
    public String tipsMessage, extraInfo;
    /**
     * Read once in initView. clearBaseNumber puts it back on the base-number field after emptying
     * the field.
     */
    private String baseNumberHint;
    /**
     * 业务参数
     */
    //员工id
    public int employeeId;
    //业务类型标志
    public int businessTypeFlag;
    //模式标志
    public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
    //是否新参
    @ViewInject(R.id.radioNewJoin)
    public RadioGroup newJoinRadioGroup;
    /**
     * Checked by resetNewJoinRadio as the reset state, together with isNew = -1.
     */
    @ViewInject(R.id.radioAllNo)
    public RadioButton allNoRadio;
    public String[] yesNoOptions = new String[]{"否", "是", "不清楚"};
    private boolean initialized = false;

    //消息提示
    @ViewInject(R.id.imageMessagePrompt)
    private ImageView messagePromptImage;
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
    //基数
    @ViewInject(R.id.editBaseNumber)
    public EditText baseNumberEdit;
    //备注，说明
    @ViewInject(R.id.editRemark)
    public MyEditText remarkEdit;
    //表头
    @ViewInject(R.id.textTitle)
    public TextView titleText;
    /**
     * The same view id is injected again into firstPaySecondLayout further down, so both fields
     * refer to one layout.
     */
    @ViewInject(R.id.relativeFirstPay)
    public RelativeLayout firstPayLayout;
    @ViewInject(R.id.buttonCalculate)
    public Button calculateButton;
    //身份证号
    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout idNumLayout;
    //住所
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout insuredCityLayout;
    //提示按钮
    @ViewInject(R.id.buttonTips)
    public Button tipsButton;
    //缴纳月份
    @ViewInject(R.id.textPaymentMonth)
    public TextView paymentMonthText;
    //基数文本
    @ViewInject(R.id.textBaseNumberTag)
    public TextView baseNumberTagText;
    //低基数文本
    @ViewInject(R.id.textLowBaseNumber)
    public TextView lowBaseNumberText;
    //备注标签
    @ViewInject(R.id.textRemarkTag)
    public TextView remarkTagText;
    //方案属性字段
    @ViewInject(R.id.relativeScheme)
    public RelativeLayout schemeLayout;
    @ViewInject(R.id.btnSelectPayScheme)
    public Button selectSchemeButton;
    //首次参保
    @ViewInject(R.id.relativeFirstPay)
    public RelativeLayout firstPaySecondLayout;
    //缴纳月数
    @ViewInject(R.id.relativePayMonth)
    public RelativeLayout payMonthLayout;
    //基数
    @ViewInject(R.id.relativeBaseNumber)
    public RelativeLayout baseNumberLayout;
    //备注
    @ViewInject(R.id.relativeRemark)
    public RelativeLayout remarkLayout;
    //it咨询按钮
    @ViewInject(R.id.textItTips)
    public TextView itTipsText;
    //备注提示图标与分隔线
    @ViewInject(R.id.imageRemark)
    public ImageView remarkIcon;
    @ViewInject(R.id.viewRemarkDivider)
    public View remarkDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_order_create);
        subTag = "企业代理社保订单创建页面";
        init();
    }

    /**
     * 界面跳转
     */
    public static void start(Context context, int employeeId, int businessTypeFlag) {
        // Both extras are read back in initData, where a value of 0 for either closes the screen.
        context.startActivity(new Intent(context, EnterpriseAgencyCreateOrderActivity.class)
                .putExtra("employeeId", employeeId)
                .putExtra("businessTypeFlag", businessTypeFlag));
    }

    @Override
    protected void initView() {
        // Read once and cached, because clearBaseNumber can reset the hint many times.
        baseNumberHint = getResources().getString(R.string.text_hint_please_input_base_number);
    }

    @Override
    protected void initListener() {
        // Both listeners receive this activity rather than being written inline.
        baseNumberEdit.addTextChangedListener(new BaseNumberTextWatcher(this));
        newJoinRadioGroup.setOnCheckedChangeListener(new NewJoinCheckedListener(this));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        //业务类型
        businessTypeFlag = intent.getIntExtra("businessTypeFlag", 0);
        // 0 is the getIntExtra default, so an absent extra also lands here. finish() only
        // schedules closing, so initData returns right after it.
        if (businessTypeFlag == 0) {
            showLongToast("请选择您要缴纳的业务");
            finish();
            return;
        }
        //员工id
        employeeId = intent.getIntExtra("employeeId", 0);
        // An id of 0, which is also the getIntExtra default for a missing extra, is treated as
        // missing data.
        if (employeeId == 0) {
            showLongToast("数据有误,请稍后重试");
            finish();
            return;
        }
        // Cleared only after both checks pass.
        needRefresh = false;
        // Registration and uiEntity creation happen only after the extras pass both checks, so a
        // rejected launch is never registered.
        ActivityRegistry.getInstance().addActivity(this);
        uiEntity = new UIEntityCreateEnterpriseAgencyOrder(this, businessTypeFlag);
        //员工信息加载
        uiEntity.loadInsuredData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonModifyInsured:
                // The editor opens only once the employee has loaded. The request code is the
                // layout id R.layout.activity_enterprise_order_create, which onActivityResult
                // matches to take back the edited employee.
                if (uiEntity.entityInsured != null) {
                    startActivityForResult(new Intent(context, EmployeeDetailInfoActivity.class)
                            .putExtra("employeeId", (int) uiEntity.entityInsured.employeeId)
                            .putExtra("acTag", "企业代理社保订单创建页面"), R.layout.activity_enterprise_order_create);
                }
                break;
            case R.id.buttonConsult:
                ConsultManager.getInstance().open(this, true);
                break;
            case R.id.textCity:
                // The request code R.layout.activity_city_choose routes the picked city to the
                // city branch of onActivityResult. The businessTypeFlag is passed along to the
                // picker.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", false).putExtra("CityType", 1)
                        .putExtra("businessTypeFlag", businessTypeFlag), R.layout.activity_city_choose);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonTips:
                // Nothing is shown until tipsMessage has been set.
                if (!TextUtils.isEmpty(tipsMessage)) {
                    DialogUtils.showDialog(context, "小提示", tipsMessage, "确定", null, null, null);
                }
                break;
            case R.id.btnSelectPayScheme:
                // An empty scheme list is reported as the city not supporting payment.
                if (!ListUtils.isEmpty(uiEntity.schemeArray)) {
                    DialogUtils.showListDialog(context, "请选择缴费方案", uiEntity.schemeArray, new SchemeSelectListener(this));
                } else {
                    showShortToast("该城市暂不支持缴纳!");
                }
                break;
            case R.id.buttonSelectJoinTips:
                DialogUtils.showDialog(context, "小提示", "是否首次在该城市缴纳社保", "确定", null, null, null);
                break;
            case R.id.textPaymentMonth:
                // When no month list is present, the toast points the user to the new-join choice.
                if (!ListUtils.isEmpty(uiEntity.monthArray)) {
                    DialogUtils.showListDialogWithMore(context, "请选择缴费月份", uiEntity.monthArray, "更多月份", new MoreMonthListener(this), new MonthSelectListener(this));
                } else {
                    showShortToast("请选择是否新参");
                }
                break;
            case R.id.textLowBaseNumber:
                // No base numbers loaded leads to the new-join prompt. A minNumber of 0 is treated
                // as the city not supporting payment. Otherwise the minimum is written into the
                // base field and the low-base option is marked as chosen.
                if (uiEntity.numbers != null) {
                    if (uiEntity.numbers.minNumber != 0) {
                        baseNumberEdit.setText(String.valueOf(uiEntity.numbers.minNumber));
                        lowBaseNumberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_choice_sel, 0, 0, 0);
                    } else {
                        showShortToast("该城市暂不支持缴纳");
                    }
                } else {
                    showShortToast("请选择是否新参");
                }
                break;
            case R.id.buttonCalculate:
                // The calculation is delegated entirely to uiEntity.
                uiEntity.newCalculation();
                break;
            default:
                break;
        }
    }

    /**
     * The badge is visible only when a count exists and its socialmsgcount is nonzero; a null
     * count hides it. onResume calls this, so the badge updates each time the screen returns.
     */
    protected void refreshMessageBadge() {
        EntityMessageCount count = MessageCountManager.getInstance().getMessageCount();
        if (count != null && count.socialmsgcount != 0) {
            messagePromptImage.setVisibility(View.VISIBLE);
        } else {
            messagePromptImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without an intent, are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case R.layout.activity_enterprise_order_create:
                    EntityInsured entity1 = (EntityInsured) data.getSerializableExtra("entity1");
                    // When the returned intent lacks entity1, the current employee and display
                    // stay unchanged.
                    if (entity1 != null) {
                        uiEntity.entityInsured = entity1;
                        uiEntity.setInsuredInfo(entity1);
                    }
                    break;
                case R.layout.activity_city_choose:
                    // A city change resets, in order: the new-join choice, the scheme, the months,
                    // the base number, the rates and the remark. Loading the city's default
                    // payment info runs last, after every dependent field has been reset.
                    EnterpriseOrderListIntroduceActivity.cityChanged = true;
                    //清除是否新参数据
                    resetNewJoinRadio();
                    //清除方案
                    clearScheme();
                    //清除缴纳月份
                    clearPaymentMonth();
                    //基数
                    clearBaseNumber();
                    //个人与单位比例
                    resetRadioRates();
                    //清除备注信息
                    remarkEdit.setText("");
                    //加载默认缴纳信息
                    uiEntity.loadDefaultCityPaymentInfo();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMessageBadge();
    }

    /**
     * 重置比例为0
     */
    final void resetRadioRates() {
        // Both rates go back to 0.0.
        uiEntity.personRadio = 0.0;
        uiEntity.companyRadio = 0.0;
    }

    /**
     * 清除缴纳基数
     */
    final void clearBaseNumber() {
        // Setting numbers to null makes a later tap on the low-base text ask for the new-join
        // choice again.
        uiEntity.numbers = null;
        baseNumberEdit.setText("");
        baseNumberEdit.setHint(baseNumberHint);
    }

    /**
     * 清除缴纳月份
     */
    final void clearPaymentMonth() {
        if (!ListUtils.isEmpty(uiEntity.descriptions)) {
            // The descriptions list is emptied in place, so any other holder of the same list
            // object also sees it empty.
            uiEntity.descriptions.clear();
        }
        paymentMonthText.setText("");
        // With monthArray set to null, the month picker shows the new-join toast until months are
        // loaded again.
        uiEntity.monthArray = null;
    }

    /**
     * 清除缴纳方案
     */
    private void clearScheme() {
        selectSchemeButton.setText("");
        uiEntity.schemeArray = null;
        // A scheme id of 0 serves as "no scheme chosen". The service configuration is dropped
        // along with it.
        uiEntity.chooseSchemeId = 0;
        uiEntity.entityServiceConfiguration = null;
    }

    /**
     * 重置是否新参状态
     */
    final void resetNewJoinRadio() {
        // isNew = -1 together with the all-no radio forms the reset state. Checking a button in
        // the group can fire NewJoinCheckedListener, which initListener set on this RadioGroup.
        uiEntity.entityAgencyOrder.isNew = -1;
        allNoRadio.setChecked(true);
    }
}
