package com.bradavik.agency.ui.business.agency_order;

import android.widget.TextView;

import com.bradavik.agency.R;

/** The look of an order's (or a hosting task's) status label, by its status id (ConstantsState.AgencyOrderType). */
public class OrderStatusHelper {

    /**
     * Gives the label the background of its status: orange while it waits or is being handled
     * (待扣费, 审核中, 缴费办理中, 停缴办理中, 退费处理中, 本月将停缴), green when done (已扣费, 缴费成功),
     * gray otherwise (closed, failed, refunded, stopped or unknown).
     */
    public static void applyStatusStyle(int status, TextView view) {
        switch (status) {
            case 1:
            case 2:
            case 6:
            case 9:
            case 10:
            case 11:
                view.setBackgroundResource(R.drawable.dot_circle_background_orange);
                break;
            case 3:
            case 7:
                view.setBackgroundResource(R.drawable.dot_circle_background_green_status);
                break;
            default:
                view.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
                break;
        }
    }
}
