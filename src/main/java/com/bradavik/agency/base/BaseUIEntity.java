package com.bradavik.agency.base;

import java.io.Serializable;

/**
 * UI Entity
 */
public class BaseUIEntity implements Serializable {

    /** Shows the entity's state on its screen; an entity with something to show overrides it. */
    public void updateUI() {
    }
}
