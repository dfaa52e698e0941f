/*
 * Binds a list of cities to grid cells. Each cell is inflated from one layout and shows only the
 * city's name.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot cities of the city chooser, one name a grid cell. setCities keeps the caller's list, so
 * refilling it and calling notifyDataSetChanged shows the new cities.
 */
public class HotCityAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The list starts empty so that getCount works before setCities is called. setCities replaces
     * this object rather than filling it.
     */
    private List<EntityCity> cities = new ArrayList<>();

    public HotCityAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setCities(List<EntityCity> cities) {
        // The list must not be null. getCount, getItem and getView use it directly with no
        // fallback, unlike the empty default.
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a null convertView inflates a new cell. A recycled cell just gets its name text
            // replaced.
            convertView = inflater.inflate(R.layout.grid_item_hot_city, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.textHotCityName);
        nameText.setText(cities.get(position).name);
        return convertView;
    }
}
