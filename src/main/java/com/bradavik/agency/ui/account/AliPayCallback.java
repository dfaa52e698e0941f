package com.bradavik.agency.ui.account;

import android.content.Context;

import com.bradavik.agency.api.AccountPayService;
import com.bradavik.agency.dto.DtoGeneral;
import com.bradavik.agency.util.DialogUtils;

import java.net.URLEncoder;

/**
 * The Alipay order the server made: its signed order text goes to the Alipay SDK.
 */
class AliPayCallback extends AccountPayService.AccountPayServiceCallBack<DtoGeneral> {

    private final AccountTopUpActivity activity;

    AliPayCallback(AccountTopUpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneral result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        try {
            activity.payOrderNo = result.orderno;
            activity.payOrderInfo = result.textsource + "&sign=\"" + URLEncoder.encode(result.textsign, "UTF-8")
                    + "\"&sign_type=\"RSA\"";
            activity.startAliPayThread(activity.payOrderInfo);
        } catch (Exception e) {
            DialogUtils.showToast(context, "服务器繁忙，请稍候重试");
        }
    }
}
