/*
 * Wraps one EntityGeneralMessageInfo as item, and toString prints only that entity's string form.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralMessageInfo;

public class DtoGeneralOrderOtherInfo extends DtoResult<DtoGeneralOrderOtherInfo> {


    public EntityGeneralMessageInfo item;

    @Override
    public String toString() {
        return "DtoGeneralOrderOtherInfo{" +
                "item=" + item +
                '}';
    }
}
