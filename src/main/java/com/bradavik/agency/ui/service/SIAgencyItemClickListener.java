/*
 * Turns a tap on a grid cell into opening that cell's menu entry: the tapped position indexes the
 * activity's menuList, and MenuParamsBuilder starts the matching screen.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the service the person tapped in the 社保 page's grid.
 */
class SIAgencyItemClickListener implements AdapterView.OnItemClickListener {

    private final SIAgencyActivity activity;

    SIAgencyItemClickListener(SIAgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While menuList is empty, every position is out of range, so the tap does nothing instead
        // of throwing.
        if (position >= 0 && position < activity.menuList.size()) {
            MenuParamsBuilder.getInstance().startMenu(activity, activity.menuList.get(position));
        }
    }
}
