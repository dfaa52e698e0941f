/*
 * Opens a fixed screen per tool cell: the grid position, not a data list, picks the target
 * activity, so the cell order in the grid must match the cases below.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.ui.tools.WebsiteQueryGuideActivity;
import com.bradavik.agency.ui.tools.sicalculate.SICalcSplashActivity;

/**
 * Opens the 社保 page's tools: the first is the query guide, the second the calculator.
 */
class ToolItemClickListener implements AdapterView.OnItemClickListener {

    private final SIAgencyFragment fragment;

    ToolItemClickListener(SIAgencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without an attached fragment, getActivity has no context for the Intent, so the tap is
        // dropped.
        if (!fragment.isAdded()) {
            return;
        }
        // Positions other than 0 and 1 match no case and open nothing.
        switch (position) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), WebsiteQueryGuideActivity.class)
                        .putExtra("businessTypeFlag", 1));
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), SICalcSplashActivity.class));
                break;
        }
    }
}
