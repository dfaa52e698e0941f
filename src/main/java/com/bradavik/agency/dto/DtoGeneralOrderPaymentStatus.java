/*
 * Wraps one payment-status entity in item on a DtoResult subtype typed on itself; toString prints
 * only item.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderPaymentStatus;

public class DtoGeneralOrderPaymentStatus extends DtoResult<DtoGeneralOrderPaymentStatus> {
    public EntityGeneralOrderPaymentStatus item;

    public DtoGeneralOrderPaymentStatus() {
    }

    @Override
    public String toString() {
        return "DtoGeneralOrderPaymentStatus{" +
                "item=" + item +
                '}';
    }
}
