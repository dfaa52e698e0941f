/*
 * Opens AccountCostDetailsActivity for a tapped record. It passes the record as "entity1" along
 * with the activity's current tokenType.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityMoneyAccountItem;

/**
 * A record row: opens its details.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {

    private final AccountTradeRecordActivity activity;

    RecordItemClickListener(AccountTradeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item through the adapter view keeps a header or footer row from being taken
        // for a record. Such rows give no EntityMoneyAccountItem, and the tap is ignored.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityMoneyAccountItem)) {
            return;
        }
        activity.startActivity(new Intent(activity, AccountCostDetailsActivity.class)
                .putExtra("entity1", (EntityMoneyAccountItem) item)
                .putExtra("tokenType", activity.tokenType));
    }
}
