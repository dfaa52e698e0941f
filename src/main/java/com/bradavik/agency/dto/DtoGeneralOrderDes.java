/*
 * Wraps one EntityGeneralOrderDes as item. toString prints it through the entity's own string
 * form.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderDes;

public class DtoGeneralOrderDes extends DtoResult<DtoGeneralOrderDes> {

    public EntityGeneralOrderDes item;

    @Override
    public String toString() {
        return "DtoGeneralOrderDes{" +
                "item=" + item +
                '}';
    }
}
