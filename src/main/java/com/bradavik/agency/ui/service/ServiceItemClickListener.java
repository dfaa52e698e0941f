/*
 * Maps a tapped grid position to the fragment's entitySIServiceList, the list ServiceListCallback
 * fills, and opens that entry through MenuParamsBuilder.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the service the person tapped in the 社保 page's service grid.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final SIAgencyFragment fragment;

    ServiceItemClickListener(SIAgencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A detached fragment has no activity to start from, and positions outside the list are
        // ignored.
        if (fragment.isAdded() && position >= 0 && position < fragment.entitySIServiceList.size()) {
            MenuParamsBuilder.getInstance().startMenu(fragment.getActivity(), fragment.entitySIServiceList.get(position));
        }
    }
}
