/*
 * Shows one system message loaded by id and turns its "look at" button into a jump to the screen
 * that matches the message type. initData reads the token type and message id from the launching
 * intent. A valid id starts the request through MessageApi, and the reply goes to a
 * SystemMessageDetailCallback that is handed this activity. onClick reads the message and params
 * fields. While message is null, the look-at button does nothing.
 */
package com.bradavik.agency.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState.SystemMessageType;
import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.account.AccountRedPackageActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceRecordDetailActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;

import org.xutils.view.annotation.ViewInject;

public class SystemMessageDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        subTag = "系统消息详情页面";
        init();
    }

    @ViewInject(R.id.textMsgTitle)
    TextView titleText;
    @ViewInject(R.id.textMsgTime)
    TextView timeText;
    @ViewInject(R.id.btnLookAt)
    TextView lookAtButton;
    @ViewInject(R.id.textMsgMessage)
    TextView messageText;

    private ConstantTokenType tokenType;
    private int msgId;
    EntityMessage message;
    EntityPushParams params;
    Gson gson;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra comes back as null, so the personal token is the fallback whenever the
        // caller sent no token type.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType == null) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
        }
        // The default of 0 makes a missing extra count as invalid, just like a zero or negative
        // id, so the page shows a toast and closes.
        msgId = intent.getIntExtra("msgId", 0);
        if (msgId <= 0) {
            showShortToast("数据有误，请重试");
            finish();
        } else {
            gson = new Gson();
            loadDetails();
        }
    }

    private void loadDetails() {
        // The result is handled entirely by the callback; this method only starts the request with
        // the current token type and id.
        MessageApi.getInstance().getSystemMessageInfo(tokenType, msgId, new SystemMessageDetailCallback(this, context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn: // 返回
                finish();
                break;
            case R.id.btnLookAt:
                if (message != null) {
                    // The checks are an else-if chain on msgType, so only the first matching
                    // branch runs. A type that matches no branch leaves the button without effect.
                    if (message.msgType == SystemMessageType.线下汇款成功.id || message.msgType == SystemMessageType.在线充值成功.id) {
                        startActivity(new Intent(context, AccountRecordListActivity.class));
                    } else if (message.msgType == SystemMessageType.社保代理订单扣费.id) {
                        // The three fee types share one list screen and differ only in
                        // businessTypeFlag. For example, a message whose msgType equals
                        // 公积金代理订单扣费.id opens the list with flag 2.
                        startActivity(new Intent(context, AgencyOrderListActivity.class).putExtra("businessTypeFlag", 1));
                    } else if (message.msgType == SystemMessageType.公积金代理订单扣费.id) {
                        startActivity(new Intent(context, AgencyOrderListActivity.class).putExtra("businessTypeFlag", 2));
                    } else if (message.msgType == SystemMessageType.个税代理订单扣费.id) {
                        startActivity(new Intent(context, AgencyOrderListActivity.class).putExtra("businessTypeFlag", 3));
                    } else if (message.msgType == SystemMessageType.通用订单消息.id) {
                        // The general-order detail receives the message's relatedOrderId and the
                        // same token type this page loaded with.
                        startActivity(new Intent(context, GeneralServiceRecordDetailActivity.class).putExtra("orderId", message.relatedOrderId).putExtra("tokenType", tokenType));
                    } else if (message.msgType == SystemMessageType.红包列表.id) {
                        startActivity(new Intent(context, AccountRedPackageActivity.class));
                    } else if (message.msgType == SystemMessageType.功能推广.id) {
                        // A promotion opens the web view only when params exists and holds a
                        // non-empty url; otherwise the click is ignored.
                        if (params != null && !TextUtils.isEmpty(params.url)) {
                            startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("title", message.msgTitle).putExtra("url", params.url));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
