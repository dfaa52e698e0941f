package com.bradavik.agency.ui;

import android.content.Context;

import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.service.CounselorInfoManager;
import com.dxl.utils.utils.MLog;

/**
 * The main screen's counselor answer: CounselorInfoManager has kept the counselor, and the
 * counselor entry's badge is shown again with the current counts.
 */
class CounselorInfoCallback extends CounselorInfoManager.CounselorInfoCallBack<DtoCounselorInfo> {
    private final MainActivity host;

    CounselorInfoCallback(MainActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoCounselorInfo result) {
        if (result.isSuccess()) {
            host.initMsgData();
        } else {
            MLog.e(MainActivity.TAG, "loadCounselorInfo " + result.errmsg);
        }
    }
}
