/*
 * Combines a list view and a single-article view: totalCount with a list of EntityQuickMsg items,
 * plus the id, subject, type, summary, content, date, image address and origin of one article.
 */
package com.bradavik.agency.dto;

import com.bradavik.agency.entity.EntityQuickMsg;

import java.util.List;

/**
 * @explain:咨询
 */
public class DtoInformation extends DtoResult<DtoInformation> {
    public int totalCount;
    public List<EntityQuickMsg> itemList;
    /**
     * The single-article fields sit beside the list, and nothing here links them; ints default to
     * 0 and Strings to null when unset.
     */
    public int id;
    public String subject;
    public int articletype;
    public String summary;
    public String content;
    public String createddate;
    public String imgurl;
    public String orgin;

    public DtoInformation() {
    }

    @Override
    public String toString() {
        return "DtoInformation{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                ", id=" + id +
                ", subject='" + subject + '\'' +
                ", articletype=" + articletype +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", createddate='" + createddate + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", orgin='" + orgin + '\'' +
                '}';
    }
}
