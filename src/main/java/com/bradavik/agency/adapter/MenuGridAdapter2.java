package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.custom_menu.EntityMenu;

import java.util.Collection;

/**
 * The employee home's grids of menu items: each cell shows the item's icon and name.
 */
public class MenuGridAdapter2 extends MAdapter<EntityMenu> {

    public MenuGridAdapter2(AbsListView view, Collection<EntityMenu> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityMenu item, boolean isScrolling, int position) {
        holder.setText(R.id.textName, item.name);
        ImageView imageIcon = holder.getView(R.id.imageIcon);
        if (BaseApplication.imageLoader != null) {
            BaseApplication.imageLoader.loadDrawable(imageIcon, item.icon);
        }
    }
}
