/*
 * Wraps one EntityGeneralOrderCanCancel as item, and toString prints only that entity.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityGeneralOrderCanCancel;

public class DtoGeneralOrderCanCancel extends DtoResult<DtoGeneralOrderCanCancel> {


    public EntityGeneralOrderCanCancel item;

    @Override
    public String toString() {
        return "DtoGeneralOrderCanCancel{" +
                "item=" + item +
                '}';
    }
}
