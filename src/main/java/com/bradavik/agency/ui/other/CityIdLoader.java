package com.bradavik.agency.ui.other;

import android.text.TextUtils;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityNewCity;

/**
 * Finds the id of the person's local city: the current city, else the city of the located city
 * name, else the default city.
 */
public class CityIdLoader {

    private final CityDatabase cityDatabase;

    public CityIdLoader(CityDatabase cityDatabase) {
        this.cityDatabase = cityDatabase;
    }

    public int getCityId() {
        if (BaseApplication.currentCity != null && BaseApplication.currentCity.ID > 0) {
            return BaseApplication.currentCity.ID;
        }
        if (!TextUtils.isEmpty(BaseApplication.cityName)) {
            EntityNewCity city = cityDatabase.queryCity(0, BaseApplication.cityName);
            if (city != null) {
                return city.ID;
            }
        }
        return CounselorDefaults.DEFAULT_CITY_ID;
    }

    /** The local city (see getCityId) as a city of the table. */
    public EntityNewCity getDefaultCity() {
        return cityDatabase.queryCity(getCityId(), "");
    }
}
