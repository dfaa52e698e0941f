package com.bradavik.agency.adapter.recycler;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityBusinessTypeList;

import java.util.List;

/**
 * The row of kinds of hosting tasks; the one whose isShow is set is drawn in the text colour, the
 * others in the hint colour. Taps are handled by the list's item touch listener.
 */
public class BusinessTabAdapter extends RecyclerView.Adapter<BusinessTabAdapter.TabHolder> {

    private final List<EntityBusinessTypeList> list;

    public BusinessTabAdapter(List<EntityBusinessTypeList> list) {
        this.list = list;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_question_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        EntityBusinessTypeList type = list.get(position);
        holder.textTabName.setText(type.name);
        holder.textTabName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                type.isShow ? R.color.text_color : R.color.text_hint_color_deep));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView textTabName;

        TabHolder(View itemView) {
            super(itemView);
            textTabName = (TextView) itemView.findViewById(R.id.textTabName);
        }
    }
}
