/*
 * Serializable wrapper for one long service-period id.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCreateServicePeriod implements Serializable {

    public long servicePeriodId;

    @Override
    public String toString() {
        // The long is printed inside single quotes like a string, for example
        // servicePeriodId='42'.
        return "EntityCreateServicePeriod{" +
                "servicePeriodId='" + servicePeriodId + '\'' +
                '}';
    }

//    属性servicePeriodId
//    说明服务期ID
}
