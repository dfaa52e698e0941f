/*
 * Binds a manifest list handed in by setItems, while setBizCode chooses which money field the rows
 * show. The business code is read on every getView, so after changing it the caller must refresh
 * the list before the shown rows change. Rows are inflated once and then reused.
 */
package com.bradavik.agency.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityBusinessSAIManifest;
import com.dxl.utils.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an agency manifest: the person, the city, the month and the money; income tax rows
 * (BZ0003) show the income instead of the payment.
 */
public class AgencyManifestAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Empty until setItems, so the list shows no rows.
     */
    private List<EntityBusinessSAIManifest> items = new ArrayList<>();
    /**
     * Null until setBizCode; null matches no code, so the rows show the payment.
     */
    private String bizCode;

    public AgencyManifestAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setItems(List<EntityBusinessSAIManifest> items) {
        // A null list becomes an empty one; otherwise the caller's reference is kept, not copied.
        this.items = items == null ? new ArrayList<EntityBusinessSAIManifest>() : items;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EntityBusinessSAIManifest getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_agency_manifest, parent, false);
        }
        EntityBusinessSAIManifest item = items.get(position);
        ((TextView) convertView.findViewById(R.id.textName)).setText(item.name == null ? "" : item.name);
        ((TextView) convertView.findViewById(R.id.textCity)).setText(item.toCity == null ? "" : item.toCity);
        ((TextView) convertView.findViewById(R.id.textExecuteMonth)).setText(item.excuteYear + "-" + item.excuteMonth);
        ((TextView) convertView.findViewById(R.id.textStatus)).setText(item.statusName == null ? "" : item.statusName);
        // TextUtils.equals is null safe and compares against the enum constant's name, so only the
        // exact string BZ0003 picks income. Any other code, or null, picks payment.
        double money = TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())
                ? item.income : item.payment;
        ((TextView) convertView.findViewById(R.id.textPayment)).setText(NumberUtils.formatFloatNumber(money) + "元");
        return convertView;
    }
}
