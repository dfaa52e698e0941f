/*
 * Opens the entry at the tapped position of the fragment's entityToolsList through
 * MenuParamsBuilder, with the fragment's activity as the context.
 */
package com.bradavik.agency.ui.service;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * Opens the tool the user tapped in the service tab's tools grid.
 */
class ToolsItemClickListener implements AdapterView.OnItemClickListener {

    private final ServiceFragment fragment;

    ToolsItemClickListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the list, such as any tap on an empty list, does nothing.
        if (position >= 0 && position < fragment.entityToolsList.size()) {
            MenuParamsBuilder.getInstance().startMenu(fragment.getActivity(), fragment.entityToolsList.get(position));
        }
    }
}
