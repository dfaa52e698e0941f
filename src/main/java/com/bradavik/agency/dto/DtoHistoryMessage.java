/*
 * Holds a list of history-message entities and an int totalCount, on a DtoResult subtype typed on
 * itself.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityHistoryMessage;

import java.util.List;

/**
 * @explain:历史消息
 */
public class DtoHistoryMessage extends DtoResult<DtoHistoryMessage> {

    public List<EntityHistoryMessage> itemList;
    /**
     * An int, so it reads 0 until set.
     */
    public int totalCount;

    public DtoHistoryMessage() {
    }

    @Override
    public String toString() {
        return "DtoHistoryMessage{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
