package com.bradavik.agency.ui.counselor;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the messages closes the "more" panel.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final ConversationActivity activity;

    ItemClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.relativeMore.getVisibility() == View.VISIBLE) {
            activity.relativeMore.setVisibility(View.GONE);
        }
    }
}
