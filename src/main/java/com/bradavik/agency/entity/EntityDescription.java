/*
 * Serializable entry for one required document: its name, a boolean isNees that says whether it
 * must be uploaded, and descriptive text, all three printed by toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityDescription implements Serializable {

    public String descName;

    public boolean isNees;

    public String description;

    @Override
    public String toString() {
        return "EntityDescription{" +
                "descName='" + descName + '\'' +
                ", isNees=" + isNees +
                ", description='" + description + '\'' +
                '}';
    }

//    属性descName
//    说明资料描述名称
//    属性isNees
//    说明是否上传（true-上传，false-不需要上传）
//    属性description
//    说明描述内容
}
