/*
 * Holds one order result summary with id, content, update time and updater, all as strings; it
 * lacks the file list that EntityGeneralOrderResultDetail carries, so showing attachments needs
 * the detail form.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderResultList implements Serializable {

    /**
     * resultId : 2001131953043015783595
     * resultContent :
     * updatedDate : 2020-01-13 19:53:04
     * updatedBy :
     */
    public String resultId;
    public String resultContent;
    public String updatedDate;
    public String updatedBy;

    @Override
    public String toString() {
        return "EntityGeneralOrderResultList{" +
                "resultId='" + resultId + '\'' +
                ", resultContent='" + resultContent + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", updatedBy='" + updatedBy + '\'' +
                '}';
    }
}
