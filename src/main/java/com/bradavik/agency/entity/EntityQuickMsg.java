/*
 * One short article message: id, subject, type, summary, full content, creation date, image url
 * and the orgin text, all public fields.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityQuickMsg implements Serializable {
    public int id;
    public String subject;
    /**
     * articletype is an int and reads 0 until set.
     */
    public int articletype;
    public String summary;
    /**
     * content and summary are separate strings; nothing here derives one from the other.
     */
    public String content;
    public String createddate;
    public String imgurl;
    public String orgin;

    @Override
    public String toString() {
        return "EntityQuickMsg{" +
                "id=" + id +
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
