/*
 * Shows EntityServiceFeeManifest rows in a plain BaseAdapter that inflates
 * list_item_service_fee_manifest itself. Callers set the list with setItems and the manifest kind
 * with setManifestType. getView reads both each time a row is drawn, and manifestType decides
 * whether paidMoney or payMoney fills the money column. Neither setter notifies the list, so a
 * change shows only once the list redraws or the caller notifies it.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityServiceFeeManifest;
import com.bradavik.agency.ui.enterprise.manifest.ManifestType;
import com.dxl.utils.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the service-fee manifest: the business, the city, the people and the fee; a history
 * manifest shows what was paid, the bill to pay what is still due.
 */
public class ServiceFeeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty; setItems replaces it with the list handed in, keeping that list itself rather
     * than a copy.
     */
    private List<EntityServiceFeeManifest> items = new ArrayList<>();
    /**
     * Compared with ManifestType.HISTORY; any other value makes the money column show payMoney.
     */
    private int manifestType;

    public ServiceFeeAdapter(Context context) {
        this.context = context;
    }

    public void setManifestType(int manifestType) {
        this.manifestType = manifestType;
    }

    public void setItems(List<EntityServiceFeeManifest> items) {
        // A null list becomes an empty one, so getCount and getView never dereference null.
        this.items = items == null ? new ArrayList<EntityServiceFeeManifest>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EntityServiceFeeManifest getItem(int position) {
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
        // A convertView handed back is reused as is; only a null one inflates a new row, using
        // parent for layout params without adding the row to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_service_fee_manifest, parent, false);
        }
        EntityServiceFeeManifest item = items.get(position);
        ((TextView) convertView.findViewById(R.id.textBusinessName)).setText(item.businessName == null ? "" : item.businessName);
        ((TextView) convertView.findViewById(R.id.textCity)).setText(item.cityName == null ? "" : item.cityName);
        ((TextView) convertView.findViewById(R.id.textPeopleCount)).setText(item.peopleCount + "人");
        // With HISTORY the row shows what was already paid; otherwise it shows what is due.
        double money = manifestType == ManifestType.HISTORY ? item.paidMoney : item.payMoney;
        ((TextView) convertView.findViewById(R.id.textMoney)).setText(NumberUtils.formatFloatNumber(money) + "元");
        return convertView;
    }
}
