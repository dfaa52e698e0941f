/*
 * Binds enterprise announcements through MAdapter's convert callback, writing the title, the
 * creation date and the content as the server sent them.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEnterpriseAnnouncement;

import java.util.Collection;

/**
 * Enterprise announcement list adapter: title, date and the start of the text.
 */
public class AnnouncementAdapter extends MAdapter<EntityEnterpriseAnnouncement> {

    public AnnouncementAdapter(AbsListView view, Collection<EntityEnterpriseAnnouncement> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityEnterpriseAnnouncement item, boolean isScrolling, int position) {
        holder.setText(R.id.textAnnouncementTitle, item.title);
        holder.setText(R.id.textAnnouncementDate, item.createdate);
        // The whole content is passed to the view; the code does not cut it to its start.
        holder.setText(R.id.textAnnouncementContent, item.content);
    }
}
