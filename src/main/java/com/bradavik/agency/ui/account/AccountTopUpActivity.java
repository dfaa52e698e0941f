/*
 * Screen where the user types a top-up amount, sees the channel fee and the total, and starts
 * payment through the channel given by the TOP_UP_TYPE extra. initData fixes topUpType,
 * serviceFeeConfig and payChannelName from the intent. calcFee reads those to keep topUpMoney,
 * feeMoney and totalPayMoney in step with the input box, and pay hands those amounts to the chosen
 * channel. Outcomes come back through handleMessage for AliPay results or onActivityResult for a
 * pay_result extra, and a success in either ends in onPaySuccess.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MKeyValue;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountPayService;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoGeneral;
import com.bradavik.agency.entity.EntityAliPayResult;
import com.bradavik.agency.entity.EntityPaymentFeeConfig;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.other.CityIdLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/*
 * 输入充值金额页面
 */
public class AccountTopUpActivity extends BaseActivity implements Handler.Callback {
    //输入充值金额
    @ViewInject(R.id.textStillNeedMoney)
    TextView textStillNeedMoney;
    @ViewInject(R.id.editTopUpMoney)
    EditText editTopUpMoney;
    @ViewInject(R.id.textFee)
    TextView textFee;
    @ViewInject(R.id.textTotalMoney)
    TextView textTotalMoney;
    @ViewInject(R.id.relativeFee)
    RelativeLayout relativeFee;
    @ViewInject(R.id.textTips)
    TextView textTips;
    @ViewInject(R.id.imageTips)
    ImageView imageTips;
    @ViewInject(R.id.relativeLayout_predict_info)
    RelativeLayout relativeLayoutPredictInfo;

    private int topUpType;//1京东 2银联 3支付宝 4微信

    //手续费对象
    private EntityPaymentFeeConfig serviceFeeConfig;

    Handler handler;

    //充值金额
    private double topUpMoney;
    //手续费
    private double feeMoney;
    //支付总额
    private double totalPayMoney;

    private String payChannelName;
    String payOrderNo;
    String payOrderInfo;
    private Intent intent;
    private ConstantTokenType tokenType;
    /**
     * Built when the activity object is constructed, before onCreate runs, with this activity as
     * the first argument.
     */
    private com.tencent.b.b.h.a_2 wxApi = com.tencent.b.b.h.d.a(this, null);
    //充值成功结果页面地址
    String resultUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because initData reads the remaining extras later.
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // A missing extra or any value other than the enterprise token counts as personal, so
        // tokenType is never null after this and every later comparison and service call sees a
        // real value.
        if (tokenType == null || tokenType != ConstantTokenType.ENTERPRISE_TOKEN) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_top_up);
        } else {
            setContentView(R.layout.activity_account_top_up_enterprise);
        }

        subTag = "输入充值金额页面";

        init();
    }

    @Override
    protected void initData() {
        handler = new Handler(this);
        topUpType = intent.getIntExtra("TOP_UP_TYPE", 4);//默认为微信充值
        // May be null; calcFee then charges no fee.
        serviceFeeConfig = (EntityPaymentFeeConfig) intent.getSerializableExtra("SERVICE_FEE");

        //接收需要充值的金额，进行初始化，默认为0
        double shouldTopUpMoney = intent.getDoubleExtra("shouldTopUp", 0);
        // The double is concatenated as is, so 120.5 shows as "120.5 元" and the default shows "0.0
        // 元".
        textStillNeedMoney.setText(shouldTopUpMoney + " 元");
        if (shouldTopUpMoney == 0) {
            //如果充值金额为0，说明不需要展示
            relativeLayoutPredictInfo.setVisibility(View.GONE);
        }

        //已选充值方式费率信息为空，或者手续费率为0和手续费为0时，不显示手续费界面
        if (serviceFeeConfig == null || (serviceFeeConfig.feeRatio == 0 && serviceFeeConfig.feeVariable == 0)) {
            relativeFee.setVisibility(View.GONE);
            textTips.setVisibility(View.GONE);//手续费率为0和手续费为0时，不显示手续费提示信息
            imageTips.setVisibility(View.GONE);
        } else {
            // Either a nonzero ratio or a nonzero fixed part shows the fee row and tip; imageTips
            // is left alone here and calcFee decides it once an amount is typed.
            relativeFee.setVisibility(View.VISIBLE);
            textTips.setVisibility(View.VISIBLE);
        }

        // A type outside 1 to 4 leaves payChannelName null. Only WeChat (4) also calls wxApi.a
        // here.
        switch (topUpType) {
            case 1:
                payChannelName = "京东";
                break;
            case 2:
                payChannelName = "银联";
                break;
            case 3:
                payChannelName = "支付宝";
                break;
            case 4:
                payChannelName = "微信";
                wxApi.a("YOUR_WECHAT_APP_ID");
                break;
        }

        //先获取用户id 再获取资金账户id
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Without user info no top-up event is submitted, and the screen still works.
        if (userInfo != null) {
            long memeberId = userInfo.userMemberId;
            //提交充值状态
            int accountId = LoginAccountManager.getInstance().getAccountId(memeberId);
            // Sends the RechargeSuccess event as soon as the screen opens, for the account id
            // mapped from the member id.
            submitTopUp("RechargeSuccess", accountId);
        }
    }


    //提交充值事件
    public void submitTopUp(String eventType, int accountId) {
        // The city id comes from the local city database through CityIdLoader; TopUpCallback
        // receives this activity and its context.
        CityDatabase dao = new CityDatabase(context);
        CityIdLoader loader = new CityIdLoader(dao);
        int cityId = loader.getCityId();

        AccountTopUpService.getInstance().submitTopUpEvent(eventType, cityId, accountId, new TopUpCallback(this,context));
    }

    //充值成功，打开充值成功结果页面
    private void openTopUpResult() {
        // resultUrl starts as an empty string, so nothing opens until it has been given a value.
        if (!TextUtils.isEmpty(resultUrl)) {
            Intent intent = new Intent(context, BaseWebViewActivity.class)
                    .putExtra("title", "充值成功")
                    .putExtra("url", resultUrl);
            this.startActivity(intent);
        }
    }

    //设置点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonTopUp: {
                pay();
                break;
            }
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        editTopUpMoney.addTextChangedListener(new TopUpTextWatcher(this));
    }

    /**
     * 根据输入框的金额来计算手续费
     */
    void calcFee(String str) {
        // Empty input zeroes all three amounts and leaves serviceFeeConfig untouched.
        if (TextUtils.isEmpty(str)) {
            topUpMoney = 0;
            totalPayMoney = 0;
            feeMoney = 0;
        } else {
            try {
                // Text that is not a number throws NumberFormatException; the catch turns that
                // into all zeros plus an error report.
                topUpMoney = Double.parseDouble(str);
                // The amount is reduced to two decimals first, so the fee is computed from the
                // same value that is displayed.
                topUpMoney=NumberUtils.omit2DotAfterNumber(topUpMoney);
                //没有费率信息时不收取手续费
                if (serviceFeeConfig != null) {
                    // Grosses the fee up so that, after the channel keeps feeRatio of the total
                    // plus feeVariable, exactly topUpMoney remains: total = (m + v) / (1 - r).
                    // Example: m = 100, r = 0.006, v = 0 gives fee = 0.6 / 0.994 ≈ 0.6036 before
                    // the two-decimal step, and a total of about 100.60.
                    feeMoney = (topUpMoney * serviceFeeConfig.feeRatio + serviceFeeConfig.feeVariable) / (1 - serviceFeeConfig.feeRatio);
                    feeMoney = NumberUtils.omit2DotAfterNumber(feeMoney);
                } else {
                    feeMoney = 0;
                }
                totalPayMoney = topUpMoney + feeMoney;
                // Adding two doubles can leave noise such as 100.60000000000001, so the sum goes
                // through the same two-decimal step.
                totalPayMoney = NumberUtils.omit2DotAfterNumber(totalPayMoney);
            } catch (Exception e) {
                topUpMoney = 0;
                totalPayMoney = 0;
                feeMoney = 0;
                MobclickAgent.reportError(context, "TAG=输入充值金额页面 calcFee " + e);
            }
        }

        // The labels are refreshed on every path, including the empty-input and error paths.
        textFee.setText(NumberUtils.formatFloatNumber(feeMoney));
        textTotalMoney.setText(NumberUtils.formatFloatNumber(totalPayMoney));


        //键入金额后，手续费为0时，不设置提示信息
        if (feeMoney == 0) {
            textTips.setText("");
            textTips.setText("");
            imageTips.setVisibility(View.GONE);
        } else {
            imageTips.setVisibility(View.VISIBLE);
            String tips = "上述手续费由%s收取，您实际需支付%s元，亲亲小保到账金额为%s元，亲亲小保不额外收取支付费用，您也可以选择无需手续费的充值方式，请您悉知。";
            // The placeholders must stay in the order channel, total paid, amount received,
            // because refreshFeeText computes its highlight offsets in that order.
            tips = String.format(tips, payChannelName, NumberUtils.formatFloatNumber(totalPayMoney), NumberUtils.formatFloatNumber(topUpMoney));
            textTips.setText(tips);

            // Must come after setText, because refreshFeeText reads the tip back from textTips.
            refreshFeeText();
        }
    }

    //将提示信息中的支付金额和到账金额标为金额颜色
    private void refreshFeeText() {
        String feeText = textTips.getText().toString().trim();
        SpannableStringBuilder style = new SpannableStringBuilder(feeText);
        // Two span objects are needed because setting one span object a second time moves it
        // instead of adding a second range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_money));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_money));

        // Offsets are counted from the fixed template in calcFee: 6 characters before the channel
        // name (1 + 5), the name itself, then 9 characters up to the total, so any edit to the
        // template shifts both spans. Example: with 微信 (2 characters) start1 = 17, and a
        // 6-character formatted total gives end1 = 24, which also covers the following 元.
        int start1 = 1 + 5 + payChannelName.length() + 9;
        int end1 = start1 + NumberUtils.formatFloatNumber(totalPayMoney).length() + 1;
        // Ten template characters separate that 元 from the received amount; end2 also takes in the
        // 元 after it.
        int start2 = end1 + 10;
        int end2 = start2 + NumberUtils.formatFloatNumber(topUpMoney).length() + 1;

        style.setSpan(foregroundColorSpan, start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(foregroundColorSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        textTips.setText(style);
    }

    /*
     * 提交充值
     */
    private void pay() {
        // Type 1 opens the JD screen with the pre-fee amount; types 3 and 4 create an order for
        // totalPayMoney as a string and pass feeMoney separately; any other type does nothing
        // here.
        switch (topUpType) {
            case 1:
                startActivity(new Intent(context, AccountJDPaymentActivity.class)
                        .putExtra("payMoney", topUpMoney)
                        .putExtra("tokenType",tokenType));
                break;
            case 3:
                AccountPayService.getInstance().createAliPayOrder(tokenType, String.valueOf(totalPayMoney), feeMoney, new AliPayCallback(this,context));
                break;
            case 4:
                AccountPayService.getInstance().createWxPayOrder(tokenType, String.valueOf(totalPayMoney), feeMoney, new WxPayCallback(this,context));
                break;
        }

    }

    /**
     * 根据服务端返回的参数生成微信支付请求并发起支付
     */
    void genWxPayReq(DtoGeneral general) {
        com.tencent.b.b.g.a_2 req = new com.tencent.b.b.g.a_2();
        try {
            // textsource must be a JSON object holding appid, partnerid, prepayid, package,
            // noncestr and timestamp. Any missing key throws JSONException and ends in the toast
            // and error report below. The signature comes separately from textsign.
            JSONObject json = new JSONObject(general.textsource);
            req.c = json.getString("appid");
            req.d = json.getString("partnerid");
            req.e = json.getString("prepayid");
            req.h = json.getString("package");
            req.f = json.getString("noncestr");
            req.g = String.valueOf(json.getString("timestamp"));
            req.i = general.textsign;

            // This list only feeds the log line below.
            List<MKeyValue> params = new LinkedList<>();
            params.add(new MKeyValue("appid", req.c));
            params.add(new MKeyValue("noncestr", req.f));
            params.add(new MKeyValue("package", req.h));
            params.add(new MKeyValue("partnerid", req.d));
            params.add(new MKeyValue("prepayid", req.e));
            params.add(new MKeyValue("timestamp", req.g));

            Log.e("genPayReq", params.toString());
            // wxApi.a is called with the appid from the response before the request object is
            // passed to it.
            wxApi.a(req.c);
            wxApi.a(req);
        } catch (Exception e) {
            Log.e("输入充值金额页面", e.getMessage());
            showShortToast("服务器繁忙，请稍候重试");
            MobclickAgent.reportError(context, "TAG=输入充值金额页面 genPayReq " + e);
        }

    }

    final void startAliPayThread(String orderInfo) {
        // The runnable receives this activity and runs on its own new thread, so its work stays
        // off the main thread.
        Runnable payRunnable = new AliPayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean handleMessage(Message msg) {

        // msg.obj is cast unchecked to a string map; a null map is reported as a failure before
        // msg.what is read.
        Map<String, String> result = (Map<String, String>) msg.obj;
        if (result == null) {
            showShortToast("支付失败，请联系社保顾问");
            return false;
        }
        // Only what == 1 is handled. Returning false lets the Handler go on to its own
        // handleMessage.
        switch (msg.what) {
            case 1: {
                EntityAliPayResult payResult = new EntityAliPayResult(result);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”且验签通过则代表支付成功
                if (TextUtils.equals(resultStatus, "9000") && payResult.isSignOk) {
                    onPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态"
                    showShortToast("支付结果确认中");
                } else {
                    // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    showShortToast("支付失败，请联系社保顾问");

                }
                break;
            }
        }

        return false;
    }

    /**
     * 支付成功，标记账户界面需要刷新
     */
    private void onPaySuccess() {
        // Sets the needRefresh static on the account screen that matches tokenType.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            EnterpriseAccountActivity.needRefresh = true;
        } else {
            AccountRecordListActivity.needRefresh = true;
        }
        showShortToast("支付成功");
        // finish only marks the activity for closing, and the code after it still runs, so the
        // result page can still be opened from here.
        this.finish();

        //成功后打开充值结果页面
        openTopUpResult();
    }

    /*
     * 银联支付后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts result codes 0 and -1 (Activity.RESULT_CANCELED and RESULT_OK) with non-null
        // data, for any request code except 1.
        if ((resultCode == 0 || resultCode == -1) && data != null && requestCode != 1) {
            String str = null;
            /**
             * success：代表支付成功
             *      fail：代表支付失败
             *      cancel 代表取消支付
             */
            String result = data.getExtras().getString("pay_result");
            // Case is ignored. A value other than success, fail or cancel leaves str null, so no
            // toast appears.
            if (result.equalsIgnoreCase("success")) {
                onPaySuccess();
            } else if (result.equalsIgnoreCase("fail")) {
                str = "支付失败，请联系社保顾问";
            } else if (result.equalsIgnoreCase("cancel")) {
                str = "支付已取消";
            }
            if (!TextUtils.isEmpty(str)) {
                showShortToast(str);
            }
        }
    }
}
