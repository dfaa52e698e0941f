/*
 * Holds one person's name and ID card number strings next to their list of record entries. All
 * three fields are set independently.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceRecord;

import java.util.List;

/**
 * 查询人员服务记录的Dto
 */
public class DtoServiceRecord extends DtoResult<DtoServiceRecord> {
    public List<EntityServiceRecord> itemList;
    public String personalName;
    public String PersonalIdCardNo;

    @Override
    public String toString() {
        return "DtoServiceRecord{" +
                "itemList=" + itemList +
                ", personalName='" + personalName + '\'' +
                ", PersonalIdCardNo='" + PersonalIdCardNo + '\'' +
                '}';
    }
}
