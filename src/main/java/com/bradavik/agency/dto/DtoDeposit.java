/*
 * Wraps one EntityDeposit as item. toString uses the entity's own string form.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityDeposit;

public class DtoDeposit extends DtoResult<DtoDeposit> {
    public EntityDeposit item;

    @Override
    public String toString() {
        return "DtoDeposit{" +
                "item=" + item +
                '}';
    }
}
