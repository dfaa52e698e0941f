package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityBaseNum;
import com.bradavik.agency.entity.EntityDescription;

import java.util.List;

/**
 * 缴费基数范围及业务办理须知
 */
public class DtoBaseNumAndDescribe extends DtoResult<DtoBaseNumAndDescribe> {
    public EntityBaseNum item;// 基数上下限
    public List<EntityDescription> descriptions;// 业务办理须知
    public String notice;// 基数提示
    public com.bradavik.agency.entity.EntityRadio radio;// 公积金缴存比例
}
