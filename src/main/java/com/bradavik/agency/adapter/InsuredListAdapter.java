package com.bradavik.agency.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityInsured;

import java.util.Collection;

/**
 * A list of insured people: each row shows the name and the phone; where the row's layout has
 * a place for them, also the name's first character as the avatar and the state of each
 * business (社保, 公积金, 个税) the person has.
 */
public class InsuredListAdapter extends MAdapter<EntityInsured> {

    public InsuredListAdapter(AbsListView view, Collection<EntityInsured> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityInsured item, boolean isScrolling, int position) {
        holder.setText(R.id.textName, item.name);
        holder.setText(R.id.textMobile, TextUtils.isEmpty(item.mobile) ? "" : item.mobile);
        TextView textAvatar = holder.getView(R.id.textInsuredAvatar);
        if (textAvatar != null) {
            textAvatar.setText(TextUtils.isEmpty(item.name) ? "" : item.name.substring(0, 1));
        }
        TextView textStatus = holder.getView(R.id.textStatus);
        if (textStatus != null) {
            StringBuilder status = new StringBuilder();
            appendStatus(status, "社保", item.isSi, item.siStatusName);
            appendStatus(status, "公积金", item.isAf, item.afStatusName);
            appendStatus(status, "个税", item.isIt, item.itStatusName);
            textStatus.setText(status);
        }
    }

    private static void appendStatus(StringBuilder status, String business, boolean has, String statusName) {
        if (!has) {
            return;
        }
        if (status.length() > 0) {
            status.append("  ");
        }
        status.append(business);
        if (!TextUtils.isEmpty(statusName)) {
            status.append(":").append(statusName);
        }
    }
}
