package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The address-book switch of the visibility settings: the address book's fields can be chosen
 * only while employees may see the address book.
 */
class ContactListToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final EnterpriseAuthoritySettingActivity activity;

    ContactListToggleListener(EnterpriseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.contactDetailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
