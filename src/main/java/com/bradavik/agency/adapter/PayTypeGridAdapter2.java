/*
 * Draws a grid of EntityPayCity cells through MAdapter, each showing the city name. The cell at
 * selectedPosition gets the blue solid background, and every other cell the white one with a gray
 * stroke.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityPayCity;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/** Cells of a filter of cities (the first is 全部城市); the selected one is drawn marked. */
public class PayTypeGridAdapter2 extends MAdapter<EntityPayCity> {

    /**
     * Index of the marked cell, 0 by default; setSelectedPosition only stores it, so the grid
     * shows the change once its rows are drawn again.
     */
    private int selectedPosition;

    public PayTypeGridAdapter2(AbsListView view, Collection<EntityPayCity> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(AdapterHolder holder, EntityPayCity item, boolean isScrolling, int position) {
        holder.setText(R.id.textPayType, item.cityName == null ? "" : item.cityName);
        holder.setViewBackground(R.id.textPayType, position == selectedPosition
                ? R.drawable.btn_rect_background_blue_solid : R.drawable.btn_rect_background_white_solid_gray_stroke);
    }
}
