/*
 * Holds a single configuration entry in item and a list of entries of the same type in
 * serviceConfigurations. Each is set independently.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityServiceConfiguration;

/**
 * 服务费配置信息
 */
public class DtoServiceConfiguration extends DtoResult<DtoServiceConfiguration> {
    public EntityServiceConfiguration item;
    public java.util.List<EntityServiceConfiguration> serviceConfigurations;// 城市的各方案配置，与方案列表同序

    @Override
    public String toString() {
        return "DtoServiceConfiguration{" +
                "item=" + item +
                '}';
    }
}
