package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.util.DialogOnClickListener;
import com.bradavik.agency.util.DialogUtils;

/**
 * "更多月份" under the month list: the form offers only the next six months, so other months are
 * arranged with the counselor.
 */
class MoreMonthListener implements DialogOnClickListener {

    private final EnterpriseAgencyCreateOrderActivity activity;

    MoreMonthListener(EnterpriseAgencyCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process() {
        DialogUtils.showDialog(activity, "小提示", "如需缴纳其他月份，请咨询您的社保顾问", "确定", null, null, null);
    }
}
