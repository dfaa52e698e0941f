/*
 * Shows join applications from a list set by setList, inflating each row once and reusing it. On
 * each bind it chooses which controls show from the application's states field. It also attaches
 * fresh click listeners that hand that row's own item to the ApplicationClickListener, which does
 * the agree or refuse work.
 */
package com.bradavik.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityRequisitionList;

import java.util.ArrayList;
import java.util.List;

/**
 * Join applications: name, mobile, date and, while waiting (states 0), the agree and refuse
 * buttons; a handled application shows its state instead.
 */
public class ApplicationListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ApplicationClickListener listener;
    /**
     * Empty until setList.
     */
    private List<EntityRequisitionList> list = new ArrayList<EntityRequisitionList>();

    public ApplicationListAdapter(LayoutInflater inflater, ApplicationClickListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setList(List<EntityRequisitionList> list) {
        // A null list becomes an empty one; otherwise the caller's reference is kept.
        this.list = list == null ? new ArrayList<EntityRequisitionList>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EntityRequisitionList getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_enterprise_application, parent, false);
        // Final so the click listeners below capture this row's item; they pass the item itself,
        // not its position.
        final EntityRequisitionList item = list.get(position);
        ((TextView) view.findViewById(R.id.textName)).setText(item.name);
        ((TextView) view.findViewById(R.id.textMobile)).setText(item.mobiel);
        ((TextView) view.findViewById(R.id.textDate)).setText(item.applicationDate);
        // Only states 0 counts as waiting; every other value is shown as handled.
        boolean waiting = item.states == 0;
        View agree = view.findViewById(R.id.btnAgree);
        View refuse = view.findViewById(R.id.btnRefuse);
        TextView state = (TextView) view.findViewById(R.id.textState);
        // Visibility is set both ways on every bind, because a reused row may have shown an
        // application in the other state.
        agree.setVisibility(waiting ? View.VISIBLE : View.GONE);
        refuse.setVisibility(waiting ? View.VISIBLE : View.GONE);
        state.setVisibility(waiting ? View.GONE : View.VISIBLE);
        // Set even while hidden. State 1 gets the agreed label, and any other handled value gets
        // the refused label; for example, states 2 shows refused.
        state.setText(item.states == 1 ? "已同意" : "已拒绝");
        // Replaced on each bind. While the buttons are GONE they receive no taps, so handled rows
        // cannot fire these listeners.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAgree(item);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefuse(item);
            }
        });
        return view;
    }
}
