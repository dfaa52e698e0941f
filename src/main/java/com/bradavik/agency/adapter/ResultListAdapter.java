/*
 * Lists EntityGeneralOrderResultList items through MAdapter, writing each result's content and
 * update time into the row layout passed to the constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityGeneralOrderResultList;

import java.util.Collection;

/** Rows of the handling results of an order: the words and when they were given. */
public class ResultListAdapter extends MAdapter<EntityGeneralOrderResultList> {

    public ResultListAdapter(AbsListView view, Collection<EntityGeneralOrderResultList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /**
     * Both fields go through text, so a null content or date shows as empty text.
     */
    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderResultList item, boolean isScrolling, int position) {
        holder.setText(R.id.textResultContent, text(item.resultContent));
        holder.setText(R.id.textTime, text(item.updatedDate));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
