/*
 * Wraps one order entry in item. toString delegates to that entry's own toString.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityValidOrder;

/**
 * 创建订单
 */
public class DtoValidOrder extends DtoResult<DtoValidOrder> {
    public EntityValidOrder item;

    @Override
    public String toString() {
        return "DtoValidOrder{" +
                "item=" + item +
                '}';
    }
}
