/*
 * Turns a tap in AFAgencyActivity's service grid into starting that menu entry of menuList through
 * MenuParamsBuilder.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the service the person tapped in the 公积金 page's grid.
 */
class AFAgencyItemClickListener implements AdapterView.OnItemClickListener {

    private final AFAgencyActivity activity;

    AFAgencyItemClickListener(AFAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check keeps a tap at a position that menuList does not hold, for example
        // after AFAgencyMenuCallback cleared it, from reaching get().
        if (position >= 0 && position < activity.menuList.size()) {
            MenuParamsBuilder.getInstance().startMenu(activity, activity.menuList.get(position));
        }
    }
}
