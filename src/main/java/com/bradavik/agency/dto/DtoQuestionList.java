/*
 * Pairs a long total with a list of question entries. The total is stored as received and is not
 * computed from the list's size.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityQuestionList;

import java.util.List;

public class DtoQuestionList extends DtoResult<DtoQuestionList> {
    public long totalCount;
    public List<EntityQuestionList> itemList;

    @Override
    public String toString() {
        return "DtoQuestionList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
