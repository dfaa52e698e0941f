/*
 * Wraps one account detail entry in item, next to the shared result fields. toString delegates to
 * that entry.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityTrusteeshipAccountDetail;

public class DtoTrusteeshipAccountDetailDetail extends DtoResult<DtoTrusteeshipAccountDetailDetail> {
    public EntityTrusteeshipAccountDetail item;

    @Override
    public String toString() {
        return "DtoTrusteeshipAccountDetailDetail{" +
                "item=" + item +
                '}';
    }
}
