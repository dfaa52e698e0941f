/*
 * Fills each row of the hosting account list: the account name, the counts of people added and
 * removed, and the fee paid, each wrapped in its own label text.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import com.dxl.utils.utils.NumberUtils;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipAccount;

import java.util.Collection;

/** Rows of hosting accounts: the name, the people added and left, and the money paid. */
public class TrusteeshipAccountAdapter extends MAdapter<EntityTrusteeshipAccount> {

    public TrusteeshipAccountAdapter(AbsListView view, Collection<EntityTrusteeshipAccount> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipAccount item, boolean isScrolling, int position) {
        holder.setText(R.id.textAccountName, text(item.accountName));
        holder.setText(R.id.textIncreaseCount, "增员 " + item.increaseCnt + " 人");
        holder.setText(R.id.textDecreaseCount, "减员 " + item.attritionCnt + " 人");
        // The fee goes through NumberUtils.formatFloatNumber and is followed by the unit, so the
        // row reads label, amount, unit.
        holder.setText(R.id.textPaymentFee, "缴费 " + NumberUtils.formatFloatNumber(item.paymentFee) + " 元");
    }

    /**
     * Turns a null account name into empty text, so the row shows a blank instead of the word
     * null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
