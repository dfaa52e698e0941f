/*
 * Pairs an int total with a list of to-do entries. Each is set independently.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityWaitToDo;

import java.util.List;

/**
 * 待办Dto
 */
public class DtoWaitToDo extends DtoResult<DtoWaitToDo> {
    public int totalCount; // 总项数
    public List<EntityWaitToDo> itemList;

    @Override
    public String toString() {
        return "DtoWaitToDo{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
