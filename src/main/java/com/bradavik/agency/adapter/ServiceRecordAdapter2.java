package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.entity.EntityGeneralOrderList;

import java.util.Collection;

/** Rows of the caller's orders of one product (the "my orders" tab): the rows of ServiceRecordAdapter. */
public class ServiceRecordAdapter2 extends ServiceRecordAdapter<EntityGeneralOrderList> {

    public ServiceRecordAdapter2(AbsListView view, Collection<EntityGeneralOrderList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }
}
