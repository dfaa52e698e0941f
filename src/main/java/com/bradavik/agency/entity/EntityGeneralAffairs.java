/*
 * Describes one service entry as six strings: an id, a name, a description, a pair of handling
 * fields and a params string. It is Serializable, and toString prints each field quoted.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralAffairs implements Serializable {

    /**
     * A String even though the sample value is the bare number 38, so numeric comparison needs
     * parsing first.
     */
    public String serviceId;//": 38,
    public String GeneralAffairsName;//": "找投保方案",
    public String serviceDescribe;//": "为您个性化设计，量身定做一对一专业保险投保方案。",
    public String handleWay;//": "jniter",
    public String handleUrl;//": "jt://search/price",
    public String params;//": ""

    @Override
    public String toString() {
        return "EntityGeneralAffairs{" +
                "serviceId='" + serviceId + '\'' +
                ", GeneralAffairsName='" + GeneralAffairsName + '\'' +
                ", serviceDescribe='" + serviceDescribe + '\'' +
                ", handleWay='" + handleWay + '\'' +
                ", handleUrl='" + handleUrl + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
