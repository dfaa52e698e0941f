/*
 * Fills the filter grid through MAdapter, which inflates the given item layout for each cell and
 * calls convert. convert only writes the account type's name, exactly as the item holds it.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityMoneyAccountType;

import java.util.Collection;

/**
 * The account types in the records filter grid, by name.
 */
public class AccountTypeAdapter extends MAdapter<EntityMoneyAccountType> {

    public AccountTypeAdapter(AbsListView view, Collection<EntityMoneyAccountType> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityMoneyAccountType item, boolean isScrolling, int position) {
        holder.setText(R.id.textTypeName, item.accountTypeName);
    }
}
