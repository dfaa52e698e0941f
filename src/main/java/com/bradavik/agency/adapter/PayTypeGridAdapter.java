package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;

import java.util.Collection;

/** Cells of a filter of names (e.g. 全部 / 已在册 / 已减员); the selected one is drawn marked. */
public class PayTypeGridAdapter extends MAdapter<String> {

    private int selectedPosition;

    public PayTypeGridAdapter(AbsListView view, Collection<String> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(AdapterHolder holder, String item, boolean isScrolling, int position) {
        holder.setText(R.id.textPayType, item == null ? "" : item);
        holder.setViewBackground(R.id.textPayType, position == selectedPosition
                ? R.drawable.btn_rect_background_blue_solid : R.drawable.btn_rect_background_white_solid_gray_stroke);
    }
}
