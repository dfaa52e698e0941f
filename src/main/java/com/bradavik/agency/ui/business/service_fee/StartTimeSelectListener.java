/*
 * Handles the month picked in the TimeSelector for a service period. It checks the month against
 * the earliest allowed month, stores it on the activity, and redraws the period shown for the
 * selected duration.
 */
package com.bradavik.agency.ui.business.service_fee;

import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.TimeSelector;

/**
 * The start month picked ("yyyy-MM"): it becomes the start, and the duration shown is redrawn
 * from it. A month before the earliest start is refused.
 */
class StartTimeSelectListener implements TimeSelector.ResultHandler {

    private final ServiceFeeOrderCreateActivity activity;

    StartTimeSelectListener(ServiceFeeOrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String time) {
        // Both parts are trimmed and parsed to int, so " 03" becomes "3", and beginMonth is kept
        // without a leading zero.
        String[] parts = time.split("-");
        String year = String.valueOf(Integer.parseInt(parts[0].trim()));
        String month = String.valueOf(Integer.parseInt(parts[1].trim()));
        // The month is refused only when minYearMonth is known, isNotEarlier holds for it, and the
        // picked month, zero-padded back to "yyyy-MM", differs from minYearMonth. Picking
        // minYearMonth itself always passes.
        if (activity.minYearMonth != null && activity.isNotEarlier(activity.minYearMonth, year, month)
                && !activity.minYearMonth.equals(year + "-" + (month.length() == 1 ? "0" + month : month))) {
            DialogUtils.showToast(activity, "起始时间不能早于" + activity.minYearMonth);
            return;
        }
        activity.beginYear = year;
        activity.beginMonth = month;
        activity.startTimeText.setText(year + "-" + month);
        // The deadline text is redrawn only when a real duration is selected; the extra option
        // past the end of paramList keeps its text.
        if (activity.paramList != null && activity.selectedIndex < activity.paramList.size()) {
            activity.deadlineText.setText(activity.formatDurationRange(
                    activity.paramList.get(activity.selectedIndex).duration,
                    Integer.parseInt(year), Integer.parseInt(month)));
        }
    }
}
