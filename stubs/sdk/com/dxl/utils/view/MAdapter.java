// Stand-in for the com.dxl.utils library (not served by any registry): MAdapter, a list adapter
// over a collection that inflates one layout per row and lets the subclass fill it in convert.
package com.dxl.utils.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MAdapter<T> extends BaseAdapter {

    protected final AbsListView listView;
    protected final int itemLayoutId;
    public List<T> data;

    public MAdapter(AbsListView listView, Collection<T> data, int itemLayoutId) {
        this.listView = listView;
        this.itemLayoutId = itemLayoutId;
        this.data = toList(data);
    }

    /**
     * Fills one row. isScrolling tells whether the list is being flung (this stand-in always
     * passes false).
     */
    public abstract void convert(AdapterHolder holder, T item, boolean isScrolling, int position);

    /** Shows data instead of the current rows. */
    public void refresh(Collection<T> data) {
        this.data = toList(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterHolder holder;
        if (convertView != null && convertView.getTag() instanceof AdapterHolder) {
            holder = (AdapterHolder) convertView.getTag();
        } else {
            holder = createHolder(parent);
        }
        convert(holder, getItem(position), false, position);
        return holder.getConvertView();
    }

    protected AdapterHolder createHolder(ViewGroup parent) {
        return new AdapterHolder(parent, itemLayoutId);
    }

    /** The rows are read through a List; a List given in is used as it is, so later edits show on refresh. */
    private List<T> toList(Collection<T> data) {
        if (data == null) {
            return new ArrayList<T>();
        }
        return data instanceof List ? (List<T>) data : new ArrayList<T>(data);
    }
}
