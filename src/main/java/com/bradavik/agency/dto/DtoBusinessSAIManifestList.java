package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityBusinessSAIManifest;

import java.util.List;

/**
 * One page of the people of an agency manifest (one business) and how many there are in all.
 */
public class DtoBusinessSAIManifestList extends DtoResult<DtoBusinessSAIManifestList> {
    public List<EntityBusinessSAIManifest> itemList;
    public int totalCount;
}
