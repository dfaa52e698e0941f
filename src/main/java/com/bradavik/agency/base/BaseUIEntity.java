package com.bradavik.agency.base;

import java.io.Serializable;

/**
 * UI Entity
 */
public class BaseUIEntity implements Serializable {
}
