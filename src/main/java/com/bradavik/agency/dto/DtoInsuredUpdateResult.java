/*
 * Holds a list of update-result entities with a count fixed at construction.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityInsuredUpdateResult;

import java.util.List;

public class DtoInsuredUpdateResult extends DtoResult<DtoInsuredUpdateResult> {
    public int totalCount;
    public List<EntityInsuredUpdateResult> itemList;

    /**
     * This is the only constructor and it takes the count, so Java generates no no-argument one;
     * itemList starts null.
     */
    public DtoInsuredUpdateResult(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "DtoInsuredUpdateResult{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
