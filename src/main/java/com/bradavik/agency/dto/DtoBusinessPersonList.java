package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityBusinessPerson;

import java.util.List;

/**
 * One page of the people of a pay manifest and how many there are in all.
 */
public class DtoBusinessPersonList extends DtoResult<DtoBusinessPersonList> {
    public List<EntityBusinessPerson> itemList;
    public int totalCount;
}
