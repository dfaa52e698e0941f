/*
 * Bundles the text, title and URL used for sharing as three public strings with no checks.
 * toString quotes each one, and a missing value appears as 'null'.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityShareInfo implements Serializable {


    public String shareInfo;

    public String shareTitle;

    public String shareUrl;

    @Override
    public String toString() {
        return "EntityShareInfo{" +
                "shareInfo='" + shareInfo + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
