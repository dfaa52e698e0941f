/*
 * Wraps one EntityMessage in item, the same type that DtoMessage lists, on a DtoResult subtype
 * typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityMessage;

public class DtoMessageDetail extends DtoResult<DtoMessageDetail> {
    public EntityMessage item;

    public DtoMessageDetail() {
    }

    @Override
    public String toString() {
        return "DtoMessageDetail{" +
                "item=" + item +
                '}';
    }
}
