/*
 * Binds information items of one tab to rows showing title, summary, source and time. setData
 * swaps in the list and records the tab number, which getTabType hands back; getView itself does
 * not read the tab. Row views are looked up once per inflated row and cached in a ViewHolder kept
 * as the view's tag.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityInformationList;

import java.util.ArrayList;
import java.util.List;

/**
 * The information list of one tab (0 home, 1 policy, 2 news): title, summary, source and date.
 */
public class InformationListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This is never null, because setData replaces a null argument with an empty list.
     */
    private List<EntityInformationList> list = new ArrayList<>();
    private int tabType;

    public InformationListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Shows the list (used as it is, so later edits show on notifyDataSetChanged) for a tab. */
    public void setData(List<EntityInformationList> list, int tabType) {
        // setData does not redraw. notifyDataSetChanged must follow for the list view to show the
        // new items.
        this.list = list == null ? new ArrayList<EntityInformationList>() : list;
        this.tabType = tabType;
    }

    public int getTabType() {
        return tabType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EntityInformationList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag is set only on rows inflated here. Every recycled convertView must therefore
        // come from this same adapter for the ViewHolder cast to hold.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_information, parent, false);
            holder = new ViewHolder();
            holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
            holder.textSummary = (TextView) convertView.findViewById(R.id.textSummary);
            holder.textSource = (TextView) convertView.findViewById(R.id.textSource);
            holder.textTime = (TextView) convertView.findViewById(R.id.textTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EntityInformationList item = list.get(position);
        holder.textTitle.setText(item.title);
        holder.textSummary.setText(item.summary);
        holder.textSource.setText(item.source);
        // time wins when it is non-empty. For a null or "" time, createdDate is shown instead.
        holder.textTime.setText(TextUtils.isEmpty(item.time) ? item.createdDate : item.time);
        return convertView;
    }

    static class ViewHolder {
        TextView textTitle;
        TextView textSummary;
        TextView textSource;
        TextView textTime;
    }
}
