/*
 * Holds one binding entry in item and a long account id. The id defaults to 0 when it is not set.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityWeChaIsBind;

/**
 * 渠道用户绑定信息
 */
public class DtoWeChaIsBind extends DtoResult<DtoWeChaIsBind> {
    public EntityWeChaIsBind item;
    //用户账号ID
    public long usermemberId;

    @Override
    public String toString() {
        return "DtoWeChaIsBind{" +
                "item=" + item +
                "'usermemberId=" + usermemberId +
                '}';
    }
}
