/*
 * Maps a tap in ITAgencyFragment's tool grid, by position, to a new activity. Each activity is
 * started with the value 3 in an extra.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.ui.tools.WebsiteQueryGuideITActivity;
import com.bradavik.agency.ui.tools.sicalculate.SICalcSplashActivity;

/**
 * Opens the 个税 page's tools: the first is the query guide, the second the calculator.
 */
class ITToolItemClickListener implements AdapterView.OnItemClickListener {

    private final ITAgencyFragment fragment;

    ITToolItemClickListener(ITAgencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Calling startActivity on a fragment that is no longer attached throws, so taps that
        // arrive after detaching are ignored.
        if (!fragment.isAdded()) {
            return;
        }
        // Only positions 0 and 1 start anything. Any other position falls through the switch with
        // no effect.
        switch (position) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), WebsiteQueryGuideITActivity.class)
                        .putExtra("businessTypeFlag", 3));
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), SICalcSplashActivity.class).putExtra("acTag", 3));
                break;
        }
    }
}
