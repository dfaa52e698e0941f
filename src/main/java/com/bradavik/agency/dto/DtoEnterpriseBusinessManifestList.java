/*
 * Holds an enterprise's business manifest entries with summary figures: a person count and three
 * money amounts stored as doubles.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;

import java.util.List;

public class DtoEnterpriseBusinessManifestList extends DtoResult<DtoEnterpriseBusinessManifestList> {

    public int person;
    /**
     * collectionMoney, balance and agentMoney each arrive as separate values. Nothing here derives
     * one from the others.
     */
    public double collectionMoney;
    public double balance;
    public double agentMoney;

    public List<EntityEnterpriseBusinessManifest> itemList;

    @Override
    public String toString() {
    return "DtoEnterpriseBusinessManifestList{" +
            ", person=" + person +
            ", collectionMoney=" + collectionMoney +
            ", balance=" + balance +
            ", agentMoney=" + agentMoney +
            ", itemList=" + itemList +
            '}';
}
}
