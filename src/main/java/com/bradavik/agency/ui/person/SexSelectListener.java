/*
 * Handles a pick in the sex list of the profile form. It dismisses the dialog, sets activity.sex
 * to the position plus one and shows that position's label from sexOptions.
 */
package com.bradavik.agency.ui.person;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.DialogUtils;

/**
 * The sex list ("男", "女"): sex 1 or 2, shown in the profile form.
 */
public class SexSelectListener implements AdapterView.OnItemClickListener {
    private final PersonDetailsUpdateActivity activity;

    public SexSelectListener(PersonDetailsUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        // For example, tapping the second row (position 1) sets sex 2 and shows sexOptions[1]. The
        // value 0 is never set here.
        activity.sex = position + 1;
        activity.sexText.setText(activity.sexOptions[position]);
    }
}
