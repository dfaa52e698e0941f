/*
 * Package-private serializable pair of a business code type and a business name, so only classes
 * in this package can use it.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * bizCodeType
 */

class EntityBusinessCode  implements Serializable{
    public String bizCodeType;
    public String businessName; //业务名称

    @Override
    public String toString() {
        return "EntityBusinessCode{" +
                "bizCodeType='" + bizCodeType + '\'' +
                ", businessName='" + businessName + '\'' +
                '}';
    }
}
