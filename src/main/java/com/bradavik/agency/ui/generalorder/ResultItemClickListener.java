/*
 * Opens HandleResultDetailActivity for the tapped handling result, with its result id and the list
 * screen's token type.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityGeneralOrderResultList;

/** A handling result tapped: its detail (with its files) opens. */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final HandleResultListActivity activity;

    ResultItemClickListener(HandleResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only EntityGeneralOrderResultList items open anything; any other object, or null, at the
        // position is skipped.
        if (item instanceof EntityGeneralOrderResultList) {
            activity.startActivity(new Intent(activity, HandleResultDetailActivity.class)
                    .putExtra("resultId", ((EntityGeneralOrderResultList) item).resultId)
                    .putExtra("tokenType", activity.tokenType));
        }
    }
}
