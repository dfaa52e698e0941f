/*
 * Wraps one payment plan entry in item, next to the shared result fields.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityTrusteeshipPaymentPlan;

public class DtoTrusteeshipPaymentPlan extends DtoResult<DtoTrusteeshipPaymentPlan> {
    public EntityTrusteeshipPaymentPlan item;

    @Override
    public String toString() {
        return "DtoTrusteeshipPaymentPlan{" +
                "item=" + item +
                '}';
    }
}
