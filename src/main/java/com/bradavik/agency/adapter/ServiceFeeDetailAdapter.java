/*
 * Shows a mixed list of EntityServiceFeeUserInfo and EntityServiceFeeOtherInfo objects in one
 * BaseAdapter with a single row layout. setItems stores the list, and getView checks each
 * element's class to decide which fields fill the name, month, status and money views. Months of
 * both kinds go through DateFormatUtils.toYearMonth, and amounts through
 * NumberUtils.formatFloatNumber with the 元 suffix.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityServiceFeeOtherInfo;
import com.bradavik.agency.entity.EntityServiceFeeUserInfo;
import com.bradavik.agency.util.DateFormatUtils;
import com.dxl.utils.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one service-fee row's detail: a person's fee of a month (EntityServiceFeeUserInfo) or
 * another fee (EntityServiceFeeOtherInfo), each with its state and amount.
 */
public class ServiceFeeDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds Object elements because two entity types share the one list; setItems replaces it with
     * the list handed in.
     */
    private List<Object> items = new ArrayList<>();
    private int manifestType;

    public ServiceFeeDetailAdapter(Context context) {
        this.context = context;
    }

    public void setManifestType(int manifestType) {
        this.manifestType = manifestType;
    }

    public void setItems(List<Object> items) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<Object>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names the same entry only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView inflates a new row, using parent for layout params without
        // adding the row to it; otherwise the given view is refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_service_fee_detail, parent, false);
        }
        // The four views are looked up by id on each call, so list_item_service_fee_detail must
        // contain all four as TextViews.
        TextView nameText = convertView.findViewById(R.id.textName);
        TextView monthText = convertView.findViewById(R.id.textBelongMonth);
        TextView statusText = convertView.findViewById(R.id.textStatus);
        TextView moneyText = convertView.findViewById(R.id.textMoney);
        Object item = items.get(position);
        // A person's fee fills the name, plan month, status and amount; an element of neither
        // class sets no text at all.
        if (item instanceof EntityServiceFeeUserInfo) {
            EntityServiceFeeUserInfo user = (EntityServiceFeeUserInfo) item;
            nameText.setText(user.name == null ? "" : user.name);
            // planMonth is shortened to year and month by DateFormatUtils.toYearMonth.
            monthText.setText(DateFormatUtils.toYearMonth(user.planMonth));
            statusText.setText(user.statusName == null ? "" : user.statusName);
            moneyText.setText(NumberUtils.formatFloatNumber(user.money) + "元");
        } else if (item instanceof EntityServiceFeeOtherInfo) {
            EntityServiceFeeOtherInfo other = (EntityServiceFeeOtherInfo) item;
            nameText.setText(other.content == null ? "" : other.content);
            monthText.setText(DateFormatUtils.toYearMonth(other.excuteTime));
            statusText.setText(other.statusName == null ? "" : other.statusName);
            // Like the person's fee, the amount is formatted by NumberUtils.formatFloatNumber and
            // followed by 元.
            moneyText.setText(NumberUtils.formatFloatNumber(other.money) + "元");
        }
        return convertView;
    }
}
