/*
 * Wraps a single person entry in item. toString delegates to that entry's own toString.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityRegisterPerson;

/**
 * 添加员工时提交的Dto
 */
public class DtoRegisterPersonDetail extends DtoResult<DtoRegisterPersonDetail> {
    public EntityRegisterPerson item;

    @Override
    public String toString() {
        return "DtoRegisterPersonDetail{" +
                "item=" + item +
                '}';
    }
}
