package com.bradavik.agency;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.entity.EntityTools;

import java.util.Collection;

/**
 * A grid of the app's own tools: each cell shows the tool's icon (a drawable of the app) and name.
 */
public class ToolGridAdapter extends MAdapter<EntityTools> {

    public ToolGridAdapter(AbsListView view, Collection<EntityTools> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityTools item, boolean isScrolling, int position) {
        holder.setText(R.id.textName, item.name);
        ImageView imageIcon = holder.getView(R.id.imageIcon);
        imageIcon.setImageResource(item.drawableId);
    }
}
