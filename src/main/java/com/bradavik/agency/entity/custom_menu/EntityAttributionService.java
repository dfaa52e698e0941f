package com.bradavik.agency.entity.custom_menu;

import java.io.Serializable;

/**
 * Whom a service opened from a menu is for: a kind (e.g. "serv_enterprise") and its id.
 */
public class EntityAttributionService implements Serializable {
    public String type;
    public String value;

    public EntityAttributionService(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
