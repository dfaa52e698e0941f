/*
 * Turns a month picked in the time selector into the overview's selected month and start date,
 * then reloads the account details.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.view.TimeSelector;

/** A month picked: the overview shows that month's figures. */
class TimeSelectListener implements TimeSelector.ResultHandler {
    private final TrusteeshipInfoActivity activity;

    TimeSelectListener(TrusteeshipInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String time) {
        activity.selectedMonth = DateFormatUtils.toYearMonth(time);
        activity.startTimeText.setText(activity.selectedMonth);
        activity.startDate = activity.selectedMonth + "-01";
        // Runs last so the load sees the new month and start date.
        activity.loadAccountDetail();
    }
}
