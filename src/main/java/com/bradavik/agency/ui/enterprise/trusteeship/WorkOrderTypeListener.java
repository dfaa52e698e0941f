package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.text.TextUtils;

import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.ui.enterprise.WorkOrderApplicationActivity;
import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * A kind of work order picked (增员, 减员, 补缴, 改基数): the application of that work order for the
 * hosting account opens. The kinds are the products 121, 122, 123, 125 of a social security account
 * and 126 to 129 of a housing fund account.
 */
class WorkOrderTypeListener implements DialogListItemCallBack {
    private static final String[] NAMES = {"增员", "减员", "补缴", "改基数"};
    private static final String[] SOCIAL_SECURITY = {"121", "122", "123", "125"};
    private static final String[] HOUSING_FUND = {"126", "127", "128", "129"};
    private final TrusteeshipServiceWorkOrderActivity activity;

    WorkOrderTypeListener(TrusteeshipServiceWorkOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int position) {
        if (position < 0 || position >= NAMES.length) {
            return;
        }
        String[] products = TextUtils.equals(activity.businessTag,
                ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()) ? HOUSING_FUND : SOCIAL_SECURITY;
        activity.startActivity(new Intent(activity, WorkOrderApplicationActivity.class)
                .putExtra("productId", products[position])
                .putExtra("productName", NAMES[position])
                .putExtra("accountId", TrusteeshipServiceWorkOrderActivity.accountId));
    }
}
