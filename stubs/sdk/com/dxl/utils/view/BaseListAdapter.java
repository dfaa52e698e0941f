// Stand-in for the com.dxl.utils library (not served by any registry): BaseListAdapter, the
// generic form of MAdapter under its other name.
package com.dxl.utils.view;

import android.widget.AbsListView;

import java.util.Collection;

public abstract class BaseListAdapter<T> extends MAdapter<T> {

    public BaseListAdapter(AbsListView listView, Collection<T> data, int itemLayoutId) {
        super(listView, data, itemLayoutId);
    }
}
