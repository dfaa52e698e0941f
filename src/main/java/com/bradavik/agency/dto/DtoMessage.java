/*
 * Holds a counted list of EntityMessage items; DtoMessageDetail wraps the same entity type singly.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityMessage;

import java.util.List;

/**
 * @explain:消息
 */
public class DtoMessage extends DtoResult<DtoMessage> {
    public int totalCount;
    public List<EntityMessage> itemList;

    public DtoMessage() {
    }

    @Override
    public String toString() {
        return "DtoMessage{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
