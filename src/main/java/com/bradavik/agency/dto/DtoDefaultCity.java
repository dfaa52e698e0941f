/*
 * Wraps one EntityDefaultCity as item, so a default-city result is read through this single field.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityDefaultCity;

public class DtoDefaultCity extends DtoResult<DtoDefaultCity> {
    public EntityDefaultCity item;

    @Override
    public String toString() {
        return "DtoDefaultCity{" +
                "item=" + item +
                '}';
    }
}
