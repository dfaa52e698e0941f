/*
 * Pairs an int total with a list of account entries. The total is stored independently of the
 * list's size.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityTrusteeshipAccount;

import java.util.List;

public class DtoTrusteeshipAccountList extends DtoResult<DtoTrusteeshipAccountList>{
    public int totalCount; // 总项数
    public List<EntityTrusteeshipAccount> itemList;

    @Override
    public String toString() {
        return "DtoTrusteeshipAccountList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
