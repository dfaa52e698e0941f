/*
 * Turns a tap in ITAgencyFragment's service grid into starting that entry of entityItServiceList,
 * the list ITServiceListCallback fills.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the service the person tapped in the 个税 page's service grid.
 */
class ITServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final ITAgencyFragment fragment;

    ITServiceItemClickListener(ITAgencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isAdded guards getActivity, which returns null once the fragment is detached. The bounds
        // check stops positions outside the list from reaching get().
        if (fragment.isAdded() && position >= 0 && position < fragment.entityItServiceList.size()) {
            MenuParamsBuilder.getInstance().startMenu(fragment.getActivity(), fragment.entityItServiceList.get(position));
        }
    }
}
