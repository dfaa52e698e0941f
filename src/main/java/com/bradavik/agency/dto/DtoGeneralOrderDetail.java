/*
 * Wraps one EntityGeneralOrderDetail as item. The order detail fields live in that entity.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderDetail;

public class DtoGeneralOrderDetail extends DtoResult<DtoGeneralOrderDetail> {

    public EntityGeneralOrderDetail item;


    @Override
    public String toString() {
        return "DtoGeneralOrderDetail{" +
                "item=" + item +
                '}';
    }
}
