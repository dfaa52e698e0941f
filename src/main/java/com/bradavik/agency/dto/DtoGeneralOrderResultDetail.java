/*
 * Wraps one result-detail entity in item on a DtoResult subtype typed on itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderResultDetail;

public class DtoGeneralOrderResultDetail extends DtoResult<DtoGeneralOrderResultDetail> {

    public EntityGeneralOrderResultDetail item;

    public DtoGeneralOrderResultDetail() {
    }

    @Override
    public String toString() {
        // Output is labelled DtoGeneralOrderDetail, not with this class's name.
        return "DtoGeneralOrderDetail{" +
                "item=" + item +
                '}';
    }
}
