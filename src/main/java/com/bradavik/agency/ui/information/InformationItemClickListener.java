/*
 * Opens InformationDetailActivity for a tapped information row. It passes the row's url, a fixed
 * page title, and the item's title, summary and icon as the share extras.
 */
package com.bradavik.agency.ui.information;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityInformationList;

/**
 * Opens the information the user tapped in the information tab's list.
 */
class InformationItemClickListener implements AdapterView.OnItemClickListener {

    private final InformationTabFragment fragment;

    InformationItemClickListener(InformationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that are not information items are ignored. So are taps arriving after the fragment
        // has left its activity, when getActivity would give no context for the Intent.
        if (!(item instanceof EntityInformationList) || !fragment.isAdded()) {
            return;
        }
        EntityInformationList information = (EntityInformationList) item;
        fragment.startActivity(new Intent(fragment.getActivity(), InformationDetailActivity.class)
                .putExtra("url", information.url)
                .putExtra("title", "资讯详情")
                .putExtra("shareTitle", information.title)
                .putExtra("shareDesc", information.summary)
                .putExtra("shareLogo", information.icon));
    }
}
