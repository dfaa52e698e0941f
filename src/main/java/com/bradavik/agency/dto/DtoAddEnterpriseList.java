package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityAddEnterpriseList;

import java.util.List;

/**
 * The enterprises the person works in or applied to join, with the person's name, position and
 * state in each.
 */
public class DtoAddEnterpriseList extends DtoResult<DtoAddEnterpriseList> {
    public List<EntityAddEnterpriseList> itemList;
}
