/*
 * Lists EntityTrusteeshipPaymentScheme items through MAdapter, writing each scheme's name and its
 * registered head count into the row layout given to the constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;

import java.util.Collection;

/** Rows of payment schemes of a hosting account: the name and the people registered on it. */
public class PaySchemeAdapter extends MAdapter<EntityTrusteeshipPaymentScheme> {

    public PaySchemeAdapter(AbsListView view, Collection<EntityTrusteeshipPaymentScheme> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipPaymentScheme item, boolean isScrolling, int position) {
        holder.setText(R.id.textSchemeName, text(item.schemeName));
        // registeredCnt is joined with the 人 suffix, so a count of 3 shows as 3人.
        holder.setText(R.id.textRegisterCount, item.registeredCnt + "人");
    }

    /**
     * Maps a null field to empty text so setText never receives null; any other string passes
     * through unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
