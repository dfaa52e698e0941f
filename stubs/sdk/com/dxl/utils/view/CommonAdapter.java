// Stand-in for the com.dxl.utils library (not served by any registry): CommonAdapter, MAdapter
// whose rows are filled through a ViewHolder.
package com.dxl.utils.view;

import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.Collection;

public abstract class CommonAdapter<T> extends MAdapter<T> {

    public CommonAdapter(AbsListView listView, Collection<T> data, int itemLayoutId) {
        super(listView, data, itemLayoutId);
    }

    public abstract void convert(ViewHolder helper, T item, boolean isScrolling, int position);

    @Override
    public final void convert(AdapterHolder holder, T item, boolean isScrolling, int position) {
        convert((ViewHolder) holder, item, isScrolling, position);
    }

    /** Shows data instead of the current rows. */
    public void setData(Collection<T> data) {
        refresh(data);
    }

    @Override
    protected AdapterHolder createHolder(ViewGroup parent) {
        return new ViewHolder(parent, itemLayoutId);
    }
}
