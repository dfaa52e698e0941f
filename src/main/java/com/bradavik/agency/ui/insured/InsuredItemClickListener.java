/*
 * Opens InsuredDetailsActivity for a tapped insured row. It passes the person, the row's index in
 * the data, and a tag naming this list as the caller.
 */
package com.bradavik.agency.ui.insured;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradavik.agency.entity.EntityInsured;

/** A row of the insured list page tapped: the person's details open. */
class InsuredItemClickListener implements AdapterView.OnItemClickListener {
    private final InsuredListActivity activity;

    InsuredItemClickListener(InsuredListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityInsured) {
            // Header rows take positions in the ListView, so subtracting their count gives the
            // index in the data; with one header, tap position 3 becomes index 2.
            activity.startActivity(new Intent(activity, InsuredDetailsActivity.class)
                    .putExtra("entity1", (EntityInsured) item)
                    .putExtra("position", position - ((ListView) parent).getHeaderViewsCount())
                    .putExtra("acTag", "参保人列表类"));
        }
    }
}
