/*
 * Fills each message row with its title, content and creation time. The unread mark shows only
 * while isRead is false.
 */
package com.bradavik.agency.adapter;

import android.view.View;
import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityMessage;

import java.util.Collection;

/**
 * Activity messages: title, content, time, and a mark while unread.
 */
public class MessageListAdapter2 extends MAdapter<EntityMessage> {

    public MessageListAdapter2(AbsListView view, Collection<EntityMessage> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityMessage item, boolean isScrolling, int position) {
        // The text fields are passed with no null fallback. The time is the entity's createdDate
        // string, unformatted.
        holder.setText(R.id.textMessageTitle, item.msgTitle);
        holder.setText(R.id.textMessageContent, item.msgContent);
        holder.setText(R.id.textTime, item.createdDate);
        // Rows are reused, so both states are set.
        holder.getView(R.id.imageNotRead).setVisibility(item.isRead ? View.GONE : View.VISIBLE);
    }
}
