package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityRequisitionList;

import java.util.List;

/**
 * Class = 申请管理DTO实体类
 */

public class DtoRequisitionList extends DtoResult<DtoRequisitionList> {

    /**
     * Rows of the requisition list; toString prints each entry through its own toString.
     */
    public List<EntityRequisitionList> itemList;

    /** How many applications there are in all pages. */
    public int totalCount;

    /**
     * 重写toString
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return "DtoRequisitionList{" +
                "itemList=" + itemList +
                '}';
    }
}
