/*
 * Drops the tick beside the lowest-base text when the base number field, trimmed, stops matching
 * the text form of the order's minimum base number. Only afterTextChanged acts; the other two
 * callbacks do nothing.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A base number typed by hand is no longer the lowest base picked with "最低基数": its tick goes.
 */
class BaseNumberTextWatcher implements TextWatcher {

    private final EnterpriseAgencyCreateOrderActivity activity;

    BaseNumberTextWatcher(EnterpriseAgencyCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        UIEntityCreateEnterpriseAgencyOrder uiEntity = activity.uiEntity;
        // With no form data or no loaded number range there is nothing to match, so the tick goes.
        // Spaces around a typed minimum are ignored: if the minimum reads 3000, " 3000 " keeps the
        // tick and 3500 removes it.
        if (uiEntity == null || uiEntity.numbers == null
                || !s.toString().trim().equals(String.valueOf(uiEntity.numbers.minNumber))) {
            activity.lowBaseNumberText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
