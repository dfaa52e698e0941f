/*
 * Handles a tap on a row of the message list. When the row's item is an EntityMessage, it is
 * flagged read locally and the adapter is refreshed. The details page is then started with the
 * message id and the page's tokenType as extras.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityMessage;
import com.bradavik.agency.ui.message.SystemMessageDetailsActivity;

/**
 * A tapped message opens its details (which marks it read on the server); it shows as read here.
 */
public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    private final MessageListActivity activity;

    public MessageItemClickListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows that are not EntityMessage items, such as a header or footer, are ignored.
        if (!(item instanceof EntityMessage)) {
            return;
        }
        EntityMessage message = (EntityMessage) item;
        // The flag is set and the list redrawn before the details page starts, so the row already
        // shows as read on return.
        message.isRead = true;
        activity.messageAdapter.refresh(activity.messages);
        // The details page receives "msgId" and "tokenType" extras.
        activity.startActivity(new Intent(activity, SystemMessageDetailsActivity.class)
                .putExtra("msgId", message.id).putExtra("tokenType", activity.tokenType));
    }
}
