/*
 * Holds a list of enterprise announcements with a total count. toString prints the list first,
 * then the count.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterpriseAnnouncement;

import java.util.List;

public class DtoEnterpriseAnnouncement extends DtoResult<DtoEnterpriseAnnouncement> {

    /**
     * Set apart from itemList, and nothing here keeps the two equal.
     */
    public int totalCount;

    public List<EntityEnterpriseAnnouncement> itemList;

    @Override
    public String toString() {
        return "DtoEnterpriseAnnouncement{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }
}
