/*
 * Takes the first item of a top-information result, stores it on the fragment, and binds its icon
 * into the banner image through xUtils using the fragment's image options.
 */
package com.bradavik.agency.ui.information;

import android.content.Context;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.dto.DtoInformationList;

import org.xutils.x;

/**
 * Shows the first top information as the information tab's banner and keeps it for the tap.
 */
class InformationTopCallback extends ApiClient.ApiClientCallBack<DtoInformationList> {

    private final InformationTabFragment fragment;

    InformationTopCallback(InformationTabFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoInformationList result) {
        // A failed or empty result, or a detached fragment, leaves any earlier banner item and
        // image in place.
        if (!fragment.isAdded() || !result.isSuccess() || ListUtils.isEmpty(result.itemList)) {
            return;
        }
        fragment.entityInformationTopPic = result.itemList.get(0);
        x.image().bind(fragment.imageTopPic, fragment.entityInformationTopPic.icon, fragment.imageOptions);
    }
}
