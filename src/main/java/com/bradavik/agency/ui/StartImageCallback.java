package com.bradavik.agency.ui;

import android.content.Context;

import com.bradavik.agency.api.CityService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoStartImage;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;

/**
 * The server's start-image answer: the start image is asked for once a run, and a newer image
 * than the one kept is saved by the main screen.
 */
class StartImageCallback extends CityService.CityServiceCallBack<DtoStartImage> {
    private final MainActivity host;

    StartImageCallback(MainActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoStartImage result) {
        if (!result.isSuccess()) {
            MLog.e(MainActivity.TAG, "loadStartImage " + result.errmsg);
            return;
        }
        BaseApplication.skipRemoteImage = true;
        if (!ListUtils.isEmpty(result.itemList)) {
            host.saveImage(result.itemList.get(0));
        }
    }
}
