/*
 * Holds a list of EntityMoneyAccountType items and nothing else, on a DtoResult subtype typed on
 * itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityMoneyAccountType;

import java.util.List;

public class DtoMoneyAccountType extends DtoResult<DtoMoneyAccountType> {
    public List<EntityMoneyAccountType> itemList;

    public DtoMoneyAccountType() {
    }

    @Override
    public String toString() {
        return "DtoMoneyAccountType{" +
                "itemList=" + itemList +
                '}';
    }
}
