/*
 * Carries a single payment-detail entity in the public field item, on a DtoResult subtype
 * parameterized with itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderPaymentDetail;

public class DtoGeneralOrderPaymentDetail extends DtoResult<DtoGeneralOrderPaymentDetail> {
    public EntityGeneralOrderPaymentDetail item;

    public DtoGeneralOrderPaymentDetail() {
    }

    @Override
    public String toString() {
        // Output is labelled EntityGeneralOrderPaymentDetail, not with this class's name.
        return "EntityGeneralOrderPaymentDetail{" +
                "item=" + item +
                '}';
    }
}
