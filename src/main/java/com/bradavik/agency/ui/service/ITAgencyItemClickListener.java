/*
 * Turns a tap in ITAgencyActivity's service grid into starting that menu entry of menuList through
 * MenuParamsBuilder.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the service the person tapped in the 个税 page's grid.
 */
class ITAgencyItemClickListener implements AdapterView.OnItemClickListener {

    private final ITAgencyActivity activity;

    ITAgencyItemClickListener(ITAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check keeps a tap at a position that menuList does not hold, for example
        // after ITAgencyMenuCallback cleared it, from reaching get().
        if (position >= 0 && position < activity.menuList.size()) {
            MenuParamsBuilder.getInstance().startMenu(activity, activity.menuList.get(position));
        }
    }
}
