/*
 * Carries withdrawal records as a list together with a separate total count, extending DtoResult
 * parameterised with its own type.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityWithdrawRecord;

import java.util.List;

/**
 * 提现记录列表参数
 */

public class DtoWithdrawRecordList extends DtoResult<DtoWithdrawRecordList>{

    //总条数
    public int totalCount;

    /**
     * Null until assigned; toString then prints itemList=null, otherwise each record's own
     * toString inside brackets.
     */
    public List<EntityWithdrawRecord> itemList;

    @Override
    public String toString() {
        return "DtoWithdrawRecordList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
