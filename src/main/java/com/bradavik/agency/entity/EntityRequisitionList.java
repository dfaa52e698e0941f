/*
 * Holds one requisition row in public fields and is Serializable, so instances can be written with
 * Java serialization; toString lists every field for logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * Class = 申请列表实体类
 */

public class EntityRequisitionList implements Serializable {

    /**
     * These ints default to 0 when never set, so a 0 cannot be told apart from an explicit zero.
     */
    public int applicationID,usermemberID,applicationType,states;
    public String name,mobiel;
    public String applicationDate;

    /**
     * 重写toString
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return "EntityRequisitionList{" +
                "applicationType=" + applicationType +
                ", applicationID=" + applicationID +
                ", usermemberID=" + usermemberID +
                ", name='" + name + '\'' +
                ", mobiel='" + mobiel + '\'' +
                ", applicationDate='" + applicationDate + '\'' +
                ", states=" + states +
                '}';
    }
}
