/*
 * Holds a list of general affairs with a total count.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralAffairs;

import java.util.List;

/**
 * Does not extend DtoResult, unlike the other classes in this package, so it carries only these
 * two fields.
 */
public class DtoGeneralAffairs {

    public int totalCount;

    public List<EntityGeneralAffairs> itemList;

    @Override
    public String toString() {
        return "DtoGeneralAffairs{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
