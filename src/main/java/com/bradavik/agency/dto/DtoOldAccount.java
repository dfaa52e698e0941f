/*
 * Wraps one EntityOldAccount in item on a DtoResult subtype typed on itself; toString prints only
 * item.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityOldAccount;

/**
 * @explain:迁移后的现账户信息
 */
public class DtoOldAccount extends DtoResult<DtoOldAccount> {

    public EntityOldAccount item;

    public DtoOldAccount() {
    }

    @Override
    public String toString() {
        return "DtoOldAccount{" +
                "item=" + item +
                '}';
    }
}
