/*
 * Pairs a long total with a list of question type entries. Neither field is checked against the
 * other, and toString prints each list entry through its own toString.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityQuestionTypeList;

import java.util.List;

public class DtoQuestionTypeList extends DtoResult<DtoQuestionTypeList> {

    public long totalCount; // 总项数
    public List<EntityQuestionTypeList> itemList; // 列表项

    @Override
    public String toString() {
        return "DtoQuestionTypeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
