/*
 * Lets the user pick a top-up method and shows each method's fee. onCreate maps the tokenType
 * extra to a layout and a numeric userType, and initData reads the fee configurations and the
 * amount to top up from the launching intent and loads a web section for that userType. Each
 * payment button forwards the amount, its method's fee config and tokenType to the next screen.
 * Fee configs are matched by feeCode and kept in fields, so onClick relies on initData having
 * filled them.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoPaymentFeeConfig;
import com.bradavik.agency.entity.EntityPaymentFeeConfig;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;
import com.bradavik.agency.view.BaseWebView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择充值方式页面
 */
public class AccountSelectTopUpActivity extends BaseActivity {

    @ViewInject(R.id.textJdFee)
    private TextView jdFeeText;
    @ViewInject(R.id.textWeiXinFee)
    private TextView weixinFeeText;
    @ViewInject(R.id.textUnionpayFee)
    private TextView unionpayFeeText;
    @ViewInject(R.id.textAlipayFee)
    private TextView alipayFeeText;
    @ViewInject(R.id.webView)
    private BaseWebView webView;
    private EntityPaymentFeeConfig alipayFeeConfig;
    private EntityPaymentFeeConfig unionpayFeeConfig;
    private EntityPaymentFeeConfig weixinFeeConfig;
    private EntityPaymentFeeConfig jdFeeConfig;
    private double shouldTopUp;

    private Intent intent;
    private ConstantTokenType tokenType;
    private int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");

        // ENTERPRISE_TOKEN gives userType 3 and stays as is; EMPLOYEE_TOKEN gives 2 and a null or
        // other value gives 1, and both of these are then turned into PERSONAL_TOKEN. So later
        // screens only ever receive personal or enterprise tokens, and the employee case survives
        // only in userType.
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_account_select_top_up_way_enterprise);
            userType = 3;
        } else {
            if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
                userType = 2;
            } else {
                userType = 1;
            }
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_select_top_up_way);
        }
        subTag = "选择充值方式页面";
        init();
    }

    @Override
    protected void initData() {

        DtoPaymentFeeConfig dto = (DtoPaymentFeeConfig) intent.getSerializableExtra("entity1");
        // Defaults to 0 when the extra is absent; the three online-payment buttons pass it on
        // unchanged.
        shouldTopUp = intent.getDoubleExtra("shouldTopUp", 0);
        // Without the entity1 extra or its itemList, no fee text is set and all fee config fields
        // stay null.
        if (dto != null) {
            List<EntityPaymentFeeConfig> feeConfigs = dto.itemList;

            if (feeConfigs != null) {
                MLog.i("AccountSelectTopUpActivity", "initDatafeeConfigs = " + feeConfigs);
                showFeeConfigs(feeConfigs);
            }
        }

        OrderUrlLoader.getInstance().loadUrl(context, "SelectRechargeWay", userType, webView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnJd:
                // The fee config is still null here if no PAY0004 entry arrived, and it is passed
                // on as null.
                startActivity(new Intent(context, AccountTopUpActivity.class)
                        .putExtra("TOP_UP_TYPE", 1)
                        .putExtra("SERVICE_FEE", jdFeeConfig)
                        .putExtra("shouldTopUp", shouldTopUp)
                        .putExtra("tokenType", tokenType));
                break;
            case R.id.btnWeixin:
                startActivity(new Intent(context, AccountTopUpActivity.class)
                        .putExtra("TOP_UP_TYPE", 4)
                        .putExtra("SERVICE_FEE", weixinFeeConfig)
                        .putExtra("shouldTopUp", shouldTopUp)
                        .putExtra("tokenType", tokenType));
                break;
            case R.id.btnAlipay:
                startActivity(new Intent(context, AccountTopUpActivity.class)
                        .putExtra("TOP_UP_TYPE", 3)
                        .putExtra("SERVICE_FEE", alipayFeeConfig)
                        .putExtra("shouldTopUp", shouldTopUp)
                        .putExtra("tokenType", tokenType));
                break;
            // Remittance screens receive only tokenType, not the amount or any fee config.
            case R.id.btnRemittance:
                startActivity(new Intent(context, AccountBankRemittanceActivity.class).putExtra("tokenType", tokenType));
                break;
            case R.id.btnAlipayRemittance:
                startActivity(new Intent(context, AccountAlipayRemittanceActivity.class).putExtra("tokenType", tokenType));
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示各种充值方式的费用
     */
    private void showFeeConfigs(List<EntityPaymentFeeConfig> feeConfigs) {
        // Codes other than PAY0001 to PAY0004 are ignored; if one code occurs twice, the later
        // entry overwrites both the field and the text.
        for (EntityPaymentFeeConfig config : feeConfigs) {
            if (config.feeCode.equals("PAY0001")) {
                alipayFeeConfig = config;
                showFeeText(config, alipayFeeText);
            } else if (config.feeCode.equals("PAY0002")) {
                weixinFeeConfig = config;
                showFeeText(config, weixinFeeText);
            } else if (config.feeCode.equals("PAY0003")) {
                unionpayFeeConfig = config;
                showFeeText(config, unionpayFeeText);
            } else if (config.feeCode.equals("PAY0004")) {
                jdFeeConfig = config;
                showFeeText(config, jdFeeText);
            }
        }
    }

    private void showFeeText(EntityPaymentFeeConfig config, TextView textView) {
        // Both parts zero gives the fee-waived text. Otherwise the ratio, scaled by 100, formatted
        // with NumberUtils.omit2DotAfterNumber and followed by %, comes first, and a non-zero
        // fixed part is appended, joined with + only when a ratio part is already there. So a zero
        // ratio with a fixed fee shows the fixed amount alone, and two non-zero parts show
        // ratio%+fixed.
        if (config.feeVariable == 0 && config.feeRatio == 0) {
            textView.setText("暂免手续费");
        } else {
            String feeText = "";
            if (config.feeRatio != 0) {
                feeText = NumberUtils.omit2DotAfterNumber(config.feeRatio * 100) + "%";
            }
            if (config.feeVariable != 0) {
                if (TextUtils.isEmpty(feeText)) {
                    feeText = feeText + config.feeVariable;
                } else {
                    feeText = feeText + "+" + config.feeVariable;
                }
            }
            textView.setText("需加收" + feeText + "的手续费");
        }
    }
}
