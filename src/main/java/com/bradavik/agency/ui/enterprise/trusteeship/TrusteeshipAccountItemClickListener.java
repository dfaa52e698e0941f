/*
 * Opens the monthly overview of a tapped hosting account with the account's id and name and the
 * list screen's business type; other rows are ignored.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityTrusteeshipAccount;

/** A hosting account of the list tapped: its monthly overview opens. */
class TrusteeshipAccountItemClickListener implements AdapterView.OnItemClickListener {
    private final TrusteeshipAccountActivity activity;

    TrusteeshipAccountItemClickListener(TrusteeshipAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof EntityTrusteeshipAccount) {
            EntityTrusteeshipAccount account = (EntityTrusteeshipAccount) item;
            // The business type comes from the list screen, not the account, so every account
            // opened from one list carries the same flag.
            activity.startActivity(new Intent(activity, TrusteeshipInfoActivity.class)
                    .putExtra("accountId", account.id)
                    .putExtra("accountName", account.accountName)
                    .putExtra("businessTypeFlag", activity.businessType));
        }
    }
}
