/*
 * Holds itemList as a single String rather than a list, so callers must parse it themselves.
 */
package com.bradavik.agency.dto;

public class DtoJobServiceCity extends DtoResult<DtoJobServiceCity> {
    public String itemList;

    public DtoJobServiceCity() {
    }

    @Override
    public String toString() {
        return "DtoJobServiceCity{" +
                "itemList='" + itemList + '\'' +
                '}';
    }
}
