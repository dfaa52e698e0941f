/*
 * Wraps one EntityGetOrgInfo in item on a DtoResult subtype typed on itself; toString prints only
 * item.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGetOrgInfo;

public class DtoGetBindOrgInfo extends DtoResult<DtoGetBindOrgInfo> {
    public EntityGetOrgInfo item;

    public DtoGetBindOrgInfo() {
    }

    @Override
    public String toString() {
        return "DtoGetBindOrgInfo{" +
                "item=" + item +
                '}';
    }

}
