/*
 * Binds an insured person's agency orders through MAdapter's convert callback. Null fields become
 * empty text, so a reused row never keeps an earlier row's value.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityInsuredAgencyOrder;

import java.util.Collection;

/** Rows of an insured person's agency orders: the month, the city, the state and the money. */
public class AgencyRecordAdapter extends MAdapter<EntityInsuredAgencyOrder> {

    public AgencyRecordAdapter(AbsListView view, Collection<EntityInsuredAgencyOrder> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /** The identity (person or enterprise) whose orders the rows are. */
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, EntityInsuredAgencyOrder item, boolean isScrolling, int position) {
        // Each part is added with its suffix only when present. For example, a null year with
        // month 7 gives "7月", and when both are null the text is empty.
        holder.setText(R.id.textMonth, (item.excuteYear == null ? "" : item.excuteYear + "年")
                + (item.excuteMonth == null ? "" : item.excuteMonth + "月"));
        holder.setText(R.id.textCity, item.cityName == null ? "" : item.cityName);
        holder.setText(R.id.textStatus, item.currentStatusName == null ? "" : item.currentStatusName);
        // The total is formatted by NumberUtils and prefixed with the yuan sign; the rounding rule
        // is that library's.
        holder.setText(R.id.textPayment, "￥" + NumberUtils.formatFloatNumber(item.totalPayment));
    }
}
