/*
 * Wraps one EntityEmployeeInfoCanBusiness as item. The employee fields live in that entity, and
 * toString prints only it.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEmployeeInfoCanBusiness;

public class DtoEmployeeInfoCanBusiness extends DtoResult<DtoEmployeeInfoCanBusiness> {
    public EntityEmployeeInfoCanBusiness item;

    @Override
    public String toString() {
        return "DtoEmployeeInfoCanBusiness{" +
                "item=" + item +
                '}';
    }
}
