/*
 * Opens the registered-person screen for a tapped payment scheme. It passes the account id, the
 * scheme's id, the activity's whole scheme list, its business type flag, and registerStatus 1.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;

import java.io.Serializable;

/** A payment scheme of the account tapped: the people registered on it open. */
class PaySchemeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Besides serving as the context, the activity supplies the state sent along: accountId,
     * paySchemeList and businessTypeFlag.
     */
    private final TrusteeshipAccountDetailActivity activity;

    PaySchemeItemClickListener(TrusteeshipAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose item isn't an EntityTrusteeshipPaymentScheme, null included, fails the check
        // below, and nothing opens.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityTrusteeshipPaymentScheme) {
            // The cast selects the Serializable overload of putExtra. It throws ClassCastException
            // if the list object isn't Serializable.
            activity.startActivity(new Intent(activity, TrusteeshipRegisterPersonActivity.class)
                    .putExtra("accountId", activity.accountId)
                    .putExtra("registerStatus", 1)
                    .putExtra("schemeId", ((EntityTrusteeshipPaymentScheme) item).id)
                    .putExtra("entityPaymentSchemeList", (Serializable) activity.paySchemeList)
                    .putExtra("businessTypeFlag", activity.businessTypeFlag));
        }
    }
}
