/*
 * Lists EntityRegisterPerson items through MAdapter, writing the name, identity card number,
 * scheme name and status name into the row layout passed to the constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityRegisterPerson;

import java.util.Collection;

/** Rows of people of a hosting account: the name, the identity card, the scheme and the status. */
public class RegisterPersonAdapter extends MAdapter<EntityRegisterPerson> {

    public RegisterPersonAdapter(AbsListView view, Collection<EntityRegisterPerson> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /**
     * Every field passes through text, so a person with missing data shows blank columns and null
     * never reaches setText.
     */
    @Override
    public void convert(AdapterHolder holder, EntityRegisterPerson item, boolean isScrolling, int position) {
        holder.setText(R.id.textInsuredName, text(item.employeeName));
        holder.setText(R.id.textInsuredIdNum, text(item.identityCard));
        holder.setText(R.id.textScheme, text(item.schemeName));
        holder.setText(R.id.textStatus, text(item.statusName));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
