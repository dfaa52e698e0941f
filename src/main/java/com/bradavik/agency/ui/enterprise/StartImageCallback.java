package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.api.CityService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoStartImage;

/**
 * The server's start-image answer: the start image is asked for once a run, and a newer image
 * than the one kept is saved by the administrator's main screen.
 */
class StartImageCallback extends CityService.CityServiceCallBack<DtoStartImage> {
    private final ManagerMainActivity host;

    StartImageCallback(ManagerMainActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoStartImage result) {
        if (!result.isSuccess()) {
            MLog.e(ManagerMainActivity.TAG, "loadStartImage " + result.errmsg);
            return;
        }
        BaseApplication.skipRemoteImage = true;
        if (!ListUtils.isEmpty(result.itemList)) {
            host.saveImage(result.itemList.get(0));
        }
    }
}
