/*
 * Binds activity banners through MAdapter's convert callback. The text fields come straight from
 * the item, and the picture is loaded through the shared image loader held on BaseApplication.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityRedPackageBanner;

import java.util.Collection;

/**
 * The activity center: each row shows the activity's picture, title, period and whether it can
 * still be joined.
 */
public class ActivityCenterAdapter extends MAdapter<EntityRedPackageBanner> {

    public ActivityCenterAdapter(AbsListView view, Collection<EntityRedPackageBanner> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityRedPackageBanner item, boolean isScrolling, int position) {
        holder.setText(R.id.textTitle, item.title);
        // The period is beginTime and endTime joined by a fixed connector, each shown as stored.
        holder.setText(R.id.textTime, item.beginTime + " 至 " + item.endTime);
        // Only status 1 gets the ongoing label; every other value, including 0 or an unknown code,
        // gets the ended label.
        holder.setText(R.id.textStatus, item.status == 1 ? "进行中" : "已结束");
        ImageView imageActivity = holder.getView(R.id.imageActivity);
        // With no loader set, the image view is not touched.
        if (BaseApplication.imageLoader != null) {
            BaseApplication.imageLoader.loadDrawable(imageActivity, item.img);
        }
    }
}
