package com.bradavik.agency.ui.service;

import com.bradavik.agency.util.DialogListItemCallBack;

/**
 * Takes the kind of supplementary insurance picked in the apply page's list: position 0 is
 * applyType 1, position 1 applyType 2, and the chosen text is shown.
 */
class ApplyTypeChoiceListener implements DialogListItemCallBack {

    private final CIApplyForActivity activity;

    ApplyTypeChoiceListener(CIApplyForActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(int position) {
        if (position >= 0 && position < activity.applyTypes.length) {
            activity.applyType = position + 1;
            activity.applyTypeView.setText(activity.applyTypes[position]);
        }
    }
}
