/*
 * Pairs an int total with a list of person entries. The total is kept as received and is not
 * counted from the list.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityRegisterPerson;

import java.util.List;

/**
 * 员工列表Dto
 */
public class DtoRegisterPersonList extends DtoResult<DtoRegisterPersonList> {
    public int totalCount; // 总项数
    public List<EntityRegisterPerson> itemList;

    @Override
    public String toString() {
        return "DtoRegisterPersonList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
