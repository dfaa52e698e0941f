/*
 * Handles a choice in the sex list of the partial-update form. It closes the dialog, stores a
 * 1-based code in activity.sex and shows the matching label from sexOptions.
 */
package com.bradavik.agency.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * The sex list ("男", "女"): sex 1 or 2, shown in the form.
 */
public class SexPickListener implements AdapterView.OnItemClickListener {
    private final PersonalPartInfoUpdateActivity activity;

    public SexPickListener(PersonalPartInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        // Position 0 gives 1 and position 1 gives 2, so 0 stays free to mean that nothing was
        // chosen.
        activity.sex = position + 1;
        activity.sexText.setText(activity.sexOptions[position]);
    }
}
