/*
 * Opens the entry at the tapped position of the fragment's entitySpecialServiceList through
 * MenuParamsBuilder, with the fragment's activity as the context.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the special or basic service the user tapped on the service tab.
 */
class SpecialServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final ServiceFragment fragment;

    SpecialServiceItemClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list, for example any tap while it is empty, are ignored.
        if (position >= 0 && position < fragment.entitySpecialServiceList.size()) {
            MenuParamsBuilder.getInstance().startMenu(fragment.getActivity(), fragment.entitySpecialServiceList.get(position));
        }
    }
}
