/*
 * Wraps a list of start image entries in itemList, with no count field beside it.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityStartImage;

import java.util.List;

/**
 * 查询启动页图片
 */
public class DtoStartImage extends DtoResult<DtoStartImage> {
    public List<EntityStartImage> itemList;

    @Override
    public String toString() {
        return "DtoStartImage{" +
                "itemList=" + itemList +
                '}';
    }
}
