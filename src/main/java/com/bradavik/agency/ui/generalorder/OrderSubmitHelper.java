package com.bradavik.agency.ui.generalorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.constants.ConstantTokenType;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts an application for a general service product: a person who is not signed in is sent to
 * the login first; otherwise the application form of the product opens.
 */
public class OrderSubmitHelper {

    private static OrderSubmitHelper instance;

    public static OrderSubmitHelper getInstance() {
        if (instance == null) {
            instance = new OrderSubmitHelper();
        }
        return instance;
    }

    /**
     * @param name        the product's name, the form's title
     * @param tag         the statistics event of the screen the order starts from ("" for none)
     * @param productId   the product applied for
     * @param attribution the service the order belongs to
     */
    public void submitOrder(Context context, String name, String tag, String productId, String attribution,
                            ConstantTokenType tokenType) {
        if (tokenType == ConstantTokenType.PERSONAL_TOKEN
                && !LoginHelper.getInstance().checkLogin(context instanceof Activity ? (Activity) context : null)) {
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            MobclickAgent.onEvent(context, tag);
        }
        context.startActivity(new Intent(context, GeneralServiceApplicationActivity.class)
                .putExtra("productName", name)
                .putExtra("productId", productId)
                .putExtra("attribution", attribution)
                .putExtra("tokenType", tokenType));
    }
}
