/*
 * Draws a grid of EntityTrusteeshipPaymentScheme cells through MAdapter, labelling each with its
 * scheme name. convert compares the row position with selectedPosition to choose the blue solid
 * background or the gray-stroked white one.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;

import java.util.Collection;

/** Cells of the payment scheme filter; the selected one is drawn marked. */
public class SchemeGridAdapter extends MAdapter<EntityTrusteeshipPaymentScheme> {

    /**
     * Index of the marked cell, 0 until setSelectedPosition stores another; the setter does not
     * redraw the grid.
     */
    private int selectedPosition;

    public SchemeGridAdapter(AbsListView view, Collection<EntityTrusteeshipPaymentScheme> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipPaymentScheme item, boolean isScrolling, int position) {
        holder.setText(R.id.textPayType, item.schemeName == null ? "" : item.schemeName);
        holder.setViewBackground(R.id.textPayType, position == selectedPosition
                ? R.drawable.btn_rect_background_blue_solid : R.drawable.btn_rect_background_white_solid_gray_stroke);
    }
}
