/*
 * Shows search results from a list whose reference the caller keeps and refills; the adapter only
 * reads it. Rows use the shared list_item layout with its alpha header hidden, leaving only the
 * city name.
 */
package com.bradavik.agency.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityNewCity;

import java.util.List;

/**
 * The cities found by a search, one name a row. The list is the caller's own: it refills it and
 * calls notifyDataSetChanged. Item ids are positions.
 */
public class CitySearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Must not be null, since getCount calls size on it directly.
     */
    private final List<EntityNewCity> cities;

    public CitySearchAdapter(Activity activity, List<EntityNewCity> cities) {
        this.inflater = LayoutInflater.from(activity);
        this.cities = cities;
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
        // The alpha view is hidden only at inflation. Every recycled row was also inflated here,
        // so its header is already hidden.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            convertView.findViewById(R.id.alpha).setVisibility(View.GONE);
        }
        TextView cityNameText = (TextView) convertView.findViewById(R.id.textCityName);
        cityNameText.setText(cities.get(position).Name);
        return convertView;
    }
}
