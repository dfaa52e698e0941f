/*
 * Runs a top-up screen that charges an amount through either an Alipay or a UnionPay payment
 * channel. The amount comes from the one- or two-month buttons (a monthly figure passed in the
 * intent, times the month count) or from the typed field. When the screen is opened from the to-do
 * list, the channel and amount are first loaded from the server. Each charge starts
 * AsyncTackGetPaymentSign with the channel key. The Alipay result then comes back through
 * MHandler, and the UnionPay result through onActivityResult. Both success paths end in
 * finishCharge, which updates MainActivity's shared message counts and closes the screen.
 */
package com.bradavik.agency.ui.quick;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_AliPayResult;
import com.bradavik.agency.entity.Entity_MessageCount;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_WaitToDo;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.network.Network_Payment;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

/**
 * 充值页面
 */
public class QuickInsuredTopUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page name reported to analytics in onResume and onPause.
     */
    public static final String TAG = "充值页面";
    private ImageView buttonReturn;
    private Button buttonTopUpOne;
    private Button buttonTopUpTwo;
    private Button buttonTopUp;
    private RelativeLayout buttonRemittance;
    private EditText editTextTopUpMoney;

    private Network_Payment network_Payment;
    private String aliPayInfo;
    private String aliPaySign;
    /**
     * Channel key, "alipay" or "unionpay", that picks the network call; it comes from the intent
     * extra or from the server's payorgin field, and while null the typed top-up only shows a busy
     * toast.
     */
    private String paymentWayTag;
    /**
     * Expected monthly amount from the intent; a missing extra defaults to 0, which hides the
     * selection views and makes the month buttons ask for manual input.
     */
    private double paymentMoney;
    /**
     * Amount actually charged; it is set on the main thread before the sign task starts and read
     * by its background thread through String.valueOf.
     */
    private double money;
    private RelativeLayout relativeLayout_select_info;
    private TextView textView_select_pay_way_tag;
    /**
     * Mode argument passed straight to UnionPay's startPayByJAR.
     */
    private String mMode = "00";

    private Network_Message network_Message;
    private Entity_WaitToDo entity_WaitToDo;
    /**
     * Static so the Alipay worker thread can post to it; it is replaced each time initData runs.
     */
    private static MHandler mHandler;
    /**
     * 页面来源：《待办事项列表中[去充值]点击时，需要请求服务器获得充值的信息》
     */
    private String acTag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_top_up);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        buttonReturn = (ImageView) findViewById(R.id.button_return);
        buttonTopUpOne = (Button) findViewById(R.id.button_top_up_one_month);
        buttonTopUpTwo = (Button) findViewById(R.id.button_top_up_two_month);
        buttonTopUp = (Button) findViewById(R.id.button_top_up);
        buttonRemittance = (RelativeLayout) findViewById(R.id.relativeLayout_remittance);
        editTextTopUpMoney = (EditText) findViewById(R.id.editText_top_up_money);
        relativeLayout_select_info = (RelativeLayout) findViewById(R.id.relativeLayout_select_info);
        textView_select_pay_way_tag = (TextView) findViewById(R.id.textView_select_pay_way_tag);
    }

    @Override
    protected void initData() {
        network_Payment = Network_Payment.getInstance();
        network_Message = Network_Message.getInstance();

        Intent intent = getIntent();
        acTag = intent.getStringExtra("acTag");
        // The to-do list path ignores paymentWayTag and money extras; both channel and amount
        // arrive later from AsyncTaskLoadPaymentInfo.
        if (acTag.equals("待办事项列表")) {
            entity_WaitToDo = (Entity_WaitToDo) intent.getSerializableExtra("entity");
            relativeLayout_select_info.setVisibility(View.GONE);
            textView_select_pay_way_tag.setVisibility(View.GONE);
            new AsyncTaskLoadPaymentInfo().execute();
        } else {
            paymentWayTag = intent.getStringExtra("paymentWayTag");
            paymentMoney = intent.getDoubleExtra("money", 0);
            if (paymentMoney == 0) {
                relativeLayout_select_info.setVisibility(View.GONE);
                textView_select_pay_way_tag.setVisibility(View.GONE);
            }
        }
        // Created after the branch; it is only used once a payment has started, so the loading
        // task does not depend on it.
        mHandler = new MHandler(this);
    }

    /**
     * Holds the activity weakly so a payment result that arrives after the activity is collected
     * is dropped instead of touching dead views.
     */
    static class MHandler extends Handler {
        private WeakReference<QuickInsuredTopUpActivity> reference;

        public MHandler(QuickInsuredTopUpActivity activity) {
            this.reference = new WeakReference<QuickInsuredTopUpActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuickInsuredTopUpActivity activity = reference.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            // A null result string is treated as failure whatever the message code is.
            String string = (String) msg.obj;
            if (string == null) {
                activity.showShortToast("支付失败，详情请资讯社保顾问");
            } else {
                Entity_AliPayResult result = new Entity_AliPayResult(string);
                result.parseResult();
                switch (msg.what) {
                    case RQF_PAY:
                        // Success needs all three: success equal to "true", the status text equal
                        // to the success wording, and a valid signature; otherwise the status text
                        // itself is shown.
                        if (!result.success.equals("true") || !result.resultStatus.equals("支付成功") || !result.isSignOk) {
                            activity.showShortToast(result.resultStatus);
                        } else {
                            activity.finishCharge();
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void initListener() {
        buttonReturn.setOnClickListener(this);
        buttonTopUpOne.setOnClickListener(this);
        buttonTopUpTwo.setOnClickListener(this);
        buttonTopUp.setOnClickListener(this);
        buttonRemittance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Recharge_id_4");
                startActivity(new Intent(context, QuickInsuredRemittanceActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_return:
                this.finish();
                break;
            case R.id.button_top_up_one_month:
                MobclickAgent.onEvent(context, "Recharge_id_6");
                topUpMoney(1);
                break;
            case R.id.button_top_up_two_month:
                MobclickAgent.onEvent(context, "Recharge_id_7");
                topUpMoney(2);
                break;
            case R.id.button_top_up:
                MobclickAgent.onEvent(context, "Recharge_id_5");
                // Checks run in order: empty, unparsable, then zero; for example "abc" fails
                // parsing, while "0.00" parses to 0 and gets the same prompt as empty input.
                String moneyString = editTextTopUpMoney.getText().toString().trim();
                if (moneyString == null || moneyString.equals("")) {
                    showShortToast("请输入要充值的金额");
                    break;
                }
                try {
                    money = Double.parseDouble(moneyString);
                } catch (NumberFormatException e) {
                    showShortToast("请输入正确的金额");
                    break;
                }
                if (money == 0) {
                    showShortToast("请输入要充值的金额");
                    break;
                }
                // Null here means no channel came in the intent, or the to-do order has not loaded
                // yet.
                if (paymentWayTag != null) {
                    new AsyncTackGetPaymentSign().execute(paymentWayTag);
                } else {
                    showShortToast("服务器繁忙，请稍候重试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Multiplies the monthly amount by the month count; for example, 350.5 and month 2 give money
     * 701.0, sent as "701.0".
     */
    private void topUpMoney(int month) {
        if (paymentMoney != 0) {
            money = paymentMoney * month;
            new AsyncTackGetPaymentSign().execute(paymentWayTag);
        } else {
            showLongToast("预计本月缴费金额为0\n请手动输入要充值的金额");
        }
    }

    /**
     * Message code tagging Alipay results for MHandler.
     */
    private static final int RQF_PAY = 1;

    /**
     * alipay.pay blocks until the payment UI returns, so it runs on a new thread and hands the
     * result string to the main thread through mHandler.
     */
    private void alipayPayment(final String info) {
        new Thread() {
            @Override
            public void run() {
                final AliPay alipay = new AliPay(QuickInsuredTopUpActivity.this, mHandler);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(info);

                Message msg = Message.obtain();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UnionPay reports through the pay_result extra; "success", "fail" and "cancel" are
        // matched case-insensitively, any other value shows nothing, and the request code is not
        // checked.
        if (data != null) {
            String msg = null;
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                finishCharge();
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败，详情请资讯社保顾问";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "支付已取消";
            }
            if (!StringUtils.isEmpty(msg)) {
                showShortToast(msg);
            }
        }
    }

    /**
     * Marks the fragment for refresh and lowers the pending to-do count by one, never below zero,
     * then rebuilds the total; for example social 2, wait 3 and sys 1 give wait 2 and total 5.
     */
    private void finishCharge() {
        QuickInsuredFragment.needRefresh = true;
        showShortToast("支付成功");
        Entity_MessageCount entity_MessageCount = MainActivity.entityMessageCount;
        if (entity_MessageCount != null) {
            int waittodu = entity_MessageCount.waitmsgcount;
            if (waittodu > 0) {
                waittodu--;
                entity_MessageCount.waitmsgcount = waittodu;
            }
            MainActivity.entityMessageCount = entity_MessageCount;
            MainActivity.messageCount = entity_MessageCount.socialmsgcount + waittodu + entity_MessageCount.sysmsgcount;
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open progress dialog so it is not left showing while the screen is in the
        // background.
        closeProgressDialog();
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    /**
     * Fetches the payment credentials for the channel given as the single parameter; cancelling
     * the progress dialog cancels the task.
     */
    class AsyncTackGetPaymentSign extends AsyncTask<String, Void, Void> {
        private Entity_Ret entity_Ret;
        private String selectType;

        @Override
        protected void onPreExecute() {
            showProgressDialog(QuickInsuredTopUpActivity.this, null, "正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    AsyncTackGetPaymentSign.this.cancel(true);
                }
            });
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            selectType = params[0];
            // A channel other than the two known keys leaves entity_Ret null, which ends in the
            // busy toast.
            if (selectType.equals("alipay")) {
                entity_Ret = network_Payment.alipaysign(String.valueOf(money));
            } else if (selectType.equals("unionpay")) {
                entity_Ret = network_Payment.unionpayorder(String.valueOf(money));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            if (entity_Ret == null) {
                showShortToast("服务器繁忙，请稍候重试");
            } else {
                if (!entity_Ret.ret.equals("OK")) {
                    showShortToast(entity_Ret.message);
                } else {
                    // Builds the Alipay order string as txtsign followed by &sign="<URL-encoded
                    // sign>"& and the sign-type text from network_Payment.
                    if (selectType.equals("alipay")) {
                        aliPaySign = entity_Ret.sign;
                        aliPayInfo = entity_Ret.txtsign;
                        aliPaySign = URLEncoder.encode(aliPaySign);
                        aliPayInfo += "&sign=\"" + aliPaySign + "\"&" + network_Payment.getSignType();
                        alipayPayment(aliPayInfo);
                    } else if (selectType.equals("unionpay")) {
                        // Starts UnionPay with the server's transaction number; the outcome
                        // returns in onActivityResult.
                        UPPayAssistEx.startPayByJAR(QuickInsuredTopUpActivity.this, PayActivity.class, null, null, entity_Ret.tn, mMode);
                    }
                    super.onPostExecute(result);
                }
            }
        }
    }

    /**
     * Loads the charge order for the to-do item's activityobjectid, then fills in the channel and
     * the amount field; the user still has to press the top-up button to pay.
     */
    class AsyncTaskLoadPaymentInfo extends AsyncTask<Void, Void, Void> {

        private Entity_Ret entity_Ret;

        @Override
        protected void onPreExecute() {
            showProgressDialog(QuickInsuredTopUpActivity.this, null, "正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    AsyncTaskLoadPaymentInfo.this.cancel(true);
                }
            });
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            entity_Ret = network_Message.waittodochargeorder(entity_WaitToDo.activityobjectid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            if (entity_Ret == null) {
                showShortToast("服务器繁忙，请稍候重试");
            } else {
                if (!entity_Ret.ret.equals("OK")) {
                    showShortToast(entity_Ret.message);
                } else {
                    // An OK reply without orderinfo is treated like a server failure, and
                    // paymentWayTag stays null.
                    Entity_WaitToDo entity_ToDoRecharge = entity_Ret.orderinfo;
                    if (entity_ToDoRecharge != null) {
                        paymentWayTag = entity_ToDoRecharge.payorgin;
                        editTextTopUpMoney.setText(String.valueOf(entity_ToDoRecharge.submitamount));
                    } else {
                        showShortToast("服务器繁忙，请稍候重试");
                    }
                    super.onPostExecute(result);
                }
            }
        }
    }
}
