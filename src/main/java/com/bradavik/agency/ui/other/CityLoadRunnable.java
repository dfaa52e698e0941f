package com.bradavik.agency.ui.other;

import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityCity;

import java.util.List;

/**
 * Reads the chooser's hot cities from the local city table off the main thread, then shows them
 * in its hot-city grid.
 */
class CityLoadRunnable implements Runnable {

    private final CityChooseActivity activity;

    CityLoadRunnable(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<EntityCity> cities = new CityDatabase(activity)
                .queryHotCities(activity.showHint, activity.secondCity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hotCities.clear();
                activity.hotCities.addAll(cities);
                activity.hotCityAdapter.notifyDataSetChanged();
            }
        });
    }
}
