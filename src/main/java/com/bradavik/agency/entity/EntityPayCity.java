package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * A city in which a business of the enterprise was paid; id 0 stands for all cities.
 */
public class EntityPayCity implements Serializable {

    public int cityId;

    public String cityName;

    public EntityPayCity(int cityId, String cityName) {
        this.cityId = cityId;
        this.cityName = cityName;
    }
}
