/*
 * Turns a tap in AFAgencyFragment's service grid into starting that entry of entityAfServiceList,
 * the list AFServiceListCallback fills.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the service the person tapped in the 公积金 page's service grid.
 */
class AFServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final AFAgencyFragment fragment;

    AFServiceItemClickListener(AFAgencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isAdded guards getActivity, which returns null once the fragment is detached. The bounds
        // check stops positions outside the list from reaching get().
        if (fragment.isAdded() && position >= 0 && position < fragment.entityAfServiceList.size()) {
            MenuParamsBuilder.getInstance().startMenu(fragment.getActivity(), fragment.entityAfServiceList.get(position));
        }
    }
}
