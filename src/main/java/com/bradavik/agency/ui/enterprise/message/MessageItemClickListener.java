/*
 * Marks a tapped message read in the local list, redraws the list, and opens its detail screen
 * with the message id.
 */
package com.bradavik.agency.ui.enterprise.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityMessage;

/**
 * A message tapped in the list: shown read from then on, and its detail opened.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    private final EnterpriseMessageActivity activity;

    MessageItemClickListener(EnterpriseMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityMessage)) {
            return;
        }
        EntityMessage message = (EntityMessage) item;
        // The flag changes only the entity held here, and this listener sends no request; the row
        // shows as read at once.
        message.isRead = true;
        activity.adapter.refresh(activity.entityMessageList);
        activity.startActivity(new Intent(activity, EnterpriseMessageDetailActivity.class).putExtra("msgId", message.id));
    }
}
