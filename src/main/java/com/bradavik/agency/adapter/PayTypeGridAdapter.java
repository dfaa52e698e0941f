/*
 * Draws a grid of selectable cells through MAdapter for any item type T. convert picks a label for
 * the item and gives the cell at selectedPosition a different background from the rest.
 * setSelectedPosition only stores the index and does not refresh the grid itself.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityBusinessPersonPayment;

import java.util.Collection;

/**
 * Cells of a filter of names (e.g. 全部 / 已在册 / 已减员), or of fee kinds
 * (EntityBusinessPersonPayment, shown by name); the selected one is drawn marked.
 */
public class PayTypeGridAdapter<T> extends MAdapter<T> {

    /**
     * Index of the marked cell; it starts at 0, so the first cell is marked until
     * setSelectedPosition is called.
     */
    private int selectedPosition;

    public PayTypeGridAdapter(AbsListView view, Collection<T> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(AdapterHolder holder, T item, boolean isScrolling, int position) {
        // A fee kind shows its bizCodeName, any other item its String.valueOf text, and a null
        // item empty text. For example, a String item 全部 shows as 全部.
        String name = item instanceof EntityBusinessPersonPayment ? ((EntityBusinessPersonPayment) item).bizCodeName
                : item == null ? null : String.valueOf(item);
        holder.setText(R.id.textPayType, name == null ? "" : name);
        holder.setViewBackground(R.id.textPayType, position == selectedPosition
                ? R.drawable.btn_rect_background_blue_solid : R.drawable.btn_rect_background_white_solid_gray_stroke);
    }
}
