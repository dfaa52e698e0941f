package com.bradavik.agency.ui.business.service_fee;

import android.view.View;
import android.widget.AdapterView;

import com.dxl.utils.utils.NumberUtils;

/**
 * The duration picked in the bottom dialog: it is shown with its fee; the extra option of
 * pageMode 137 ("咨询人事顾问后再设置") has no fee, so the fee row is hidden for it.
 */
class DurationItemClickListener implements AdapterView.OnItemClickListener {

    private final ServiceFeeOrderCreateActivity activity;

    DurationItemClickListener(ServiceFeeOrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.itemDialog != null) {
            activity.itemDialog.dismiss();
        }
        activity.selectedIndex = position;
        activity.deadlineText.setText(activity.durationItems[position]);
        if (position < activity.paramList.size()) {
            activity.moneyText.setText(NumberUtils.formatFloatNumber(activity.paramList.get(position).serviceFee) + "元");
            activity.feeTagText.setVisibility(View.VISIBLE);
            activity.moneyText.setVisibility(View.VISIBLE);
            activity.dividerView.setVisibility(View.VISIBLE);
        } else {
            activity.feeTagText.setVisibility(View.GONE);
            activity.moneyText.setVisibility(View.GONE);
            activity.dividerView.setVisibility(View.GONE);
        }
    }
}
