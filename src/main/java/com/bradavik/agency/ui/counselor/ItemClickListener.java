/*
 * Hides the "more" panel whenever any message row is tapped, and does nothing if the panel is
 * already hidden.
 */
package com.bradavik.agency.ui.counselor;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the messages closes the "more" panel.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final View relativeMore;

    /**
     * The panel view is captured here, so the activity must have inflated it before creating this
     * listener.
     */
    ItemClickListener(ConversationActivity activity) {
        this.relativeMore = activity.relativeMore;
    }

    ItemClickListener(ConversationRYActivity activity) {
        this.relativeMore = activity.relativeMore;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (relativeMore.getVisibility() == View.VISIBLE) {
            relativeMore.setVisibility(View.GONE);
        }
    }
}
