/*
 * Shows one enterprise message, identified by the msgId extra, and routes the user onward based on
 * that message's type. initData checks the id and then requests the detail through MessageApi with
 * the enterprise token and a MessageDetailCallback. entityMessage and entityParams are not
 * assigned in this class, so the look-at button does nothing until they have been filled. The
 * button compares msgType against constants of ConstantsState.SystemMessageType and opens the
 * account page, an order list, an order detail, the red-package list or a web page.
 */
package com.bradavik.agency.ui.enterprise.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;
import com.bradavik.agency.ui.enterprise.account.EnterpriseRedPackageActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseOrderListIntroduceActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceRecordDetailActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息详情页面
 */
public class EnterpriseMessageDetailActivity extends BaseActivity {
    @ViewInject(R.id.textMessageTitle)
    TextView textMessageTitle;
    @ViewInject(R.id.textTime)
    TextView textTime;
    @ViewInject(R.id.textDetail)
    TextView textDetail;
    @ViewInject(R.id.btnLookAt)
    Button btnLookAt;

    EntityMessage entityMessage;
    /**
     * This is created in initData only when the id is valid, so it stays null after the early
     * finish.
     */
    Gson gson;
    /**
     * Only the 功能推广 branch reads this, and it must hold a non-empty url.
     */
    EntityPushParams entityParams;
    private int msgId;//声明列表页传来的消息id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_message_detail);
        subTag = "企业的消息详情页面";
        init();
    }

    //初始化一些数据
    @Override
    protected void initData() {
        // The default of 0 means a missing extra falls into the rejection branch below.
        msgId = getIntent().getIntExtra("msgId", 0);//获取列表页传过来的消息id
        if (msgId <= 0) {
            showShortToast("数据有误，请重试");
            // The activity closes right after the toast, and loadDetail is never called for an id
            // of 0 or below.
            finish();
        } else {
            gson = new Gson();
            loadDetail();
        }
    }

    //获取消息详情
    private void loadDetail() {
        //调用获取消息详情
        MessageApi.getInstance().getSystemMessageInfo(ConstantTokenType.ENTERPRISE_TOKEN, msgId, new MessageDetailCallback(this, context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn://返回上个页面
                finish();
                break;
            case R.id.btnLookAt://跳转
                // A click that comes before entityMessage is set is ignored, as is any msgType
                // that matches none of the branches.
                if (entityMessage != null) {
                    // Both 线下汇款成功 and 在线充值成功 open the same account page with no extras.
                    if (entityMessage.msgType == ConstantsState.SystemMessageType.线下汇款成功.id
                            || entityMessage.msgType == ConstantsState.SystemMessageType.在线充值成功.id) {//跳转至账户页面
                        startActivity(new Intent(context, EnterpriseAccountActivity.class));
                    } else if (entityMessage.msgType == ConstantsState.SystemMessageType.社保代理订单扣费.id) {//跳转至实际缴纳
                        // The two deduction types share one screen and differ only in
                        // businessTypeFlag: 1 for 社保代理订单扣费, 2 for 公积金代理订单扣费.
                        startActivity(new Intent(context, EnterpriseOrderListIntroduceActivity.class).putExtra("businessTypeFlag", 1));
                    } else if (entityMessage.msgType == ConstantsState.SystemMessageType.公积金代理订单扣费.id) {//跳转至实际缴纳
                        startActivity(new Intent(context, EnterpriseOrderListIntroduceActivity.class).putExtra("businessTypeFlag", 2));
                    } else if (entityMessage.msgType == ConstantsState.SystemMessageType.通用订单消息.id) {//跳转至订单详情
                        // The order detail gets the message's relatedOrderId and the enterprise
                        // token type.
                        startActivity(new Intent(context, GeneralServiceRecordDetailActivity.class)
                                .putExtra("orderId", entityMessage.relatedOrderId)
                                .putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                    } else if (entityMessage.msgType == ConstantsState.SystemMessageType.红包列表.id) {//跳转至红包列表
                        startActivity(new Intent(context, EnterpriseRedPackageActivity.class));
                    } else if (entityMessage.msgType == ConstantsState.SystemMessageType.功能推广.id) {//打开WebView
                        // With null params or an empty url the click does nothing; otherwise the
                        // message title becomes the web page title.
                        if (entityParams != null && !TextUtils.isEmpty(entityParams.url)) {
                            startActivity(new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("title", entityMessage.msgTitle)
                                    .putExtra("url", entityParams.url));
                        }
                    }
                }
                break;
        }
    }
}
