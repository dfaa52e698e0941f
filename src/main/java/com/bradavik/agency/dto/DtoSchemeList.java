/*
 * Wraps one list of scheme entries in itemList. There is no separate count field.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityScheme;

import java.util.List;

/**
 * 员工保险方案Dto
 */
public class DtoSchemeList extends DtoResult<DtoSchemeList> {
    public List<EntityScheme> itemList; // 保险方案拥有的多个方案

    @Override
    public String toString() {
        return "DtoSchemeList{" +
                "itemList=" + itemList +
                '}';
    }
}
