/*
 * Holds one order result: its id, the order id, a text content, an update time and the attached
 * files as a list of EntityGeneralOrderFileList. toString appends that list through its own
 * toString, so each file prints in EntityGeneralOrderFileList's format.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

public class EntityGeneralOrderResultDetail implements Serializable {

    /**
     * resultId : 2001141420141521155200
     * orderId : 2008220232488133800486
     * resultContent :
     * updatedDate : 2020-01-14 14:22:28
     * fileItem : [{"fileName":"对象存储，精准测试，新建.docx","filePath":"","fileSize":50582,"fileRemark":"","isDelete":0,"userId":"","userName":"","uploadDate":"2019-11-20 17:54:45"}]
     */
    public String resultId;
    public String orderId;
    public String resultContent;
    public String updatedDate;
    /**
     * In the sample, fileSize and isDelete arrive as bare numbers (50582 and 0) inside each
     * element, yet the element class stores them as Strings.
     */
    public List<EntityGeneralOrderFileList> fileItem;

    @Override
    public String toString() {
        return "EntityGeneralOrderResultDetail{" +
                "resultId='" + resultId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", resultContent='" + resultContent + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", fileItem=" + fileItem +
                '}';
    }
}
