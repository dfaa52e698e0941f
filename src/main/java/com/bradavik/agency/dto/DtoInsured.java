/*
 * Bundles several optional payloads about insured persons: a counted list of EntityInsured, one
 * EntityInsured with its EntityInsuredAuthority, a list of EntityEnterpriseGroup and a list of
 * EntityCompany.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityCompany;
import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;

import java.util.List;

/**
 * @explain:参保人
 */
public class DtoInsured extends DtoResult<DtoInsured> {
    public int totalCount;
    public List<EntityInsured> itemList;
    public EntityInsured item;
    public EntityInsuredAuthority itemAuthority;
    public List<EntityEnterpriseGroup> groupList;
    /**
     * Named plainly list but holds companies; any field left unset stays null, and toString prints
     * all six fields.
     */
    public List<EntityCompany> list;

    public DtoInsured() {
    }

    @Override
    public String toString() {
        return "DtoInsured{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                ", item=" + item +
                ", itemAuthority=" + itemAuthority +
                ", groupList=" + groupList +
                ", list=" + list +
                '}';
    }
}
