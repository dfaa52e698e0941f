/*
 * Carries one service record as four public fields, with an int type code, a count and the last
 * date as a string.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityServiceRecord implements Serializable {


    public int ReqBusinessType;

    public String serverItem;

    public int serverTimes;

    public String lastDate;

    @Override
    public String toString() {
        // Prints serverItem before ReqBusinessType, which reverses declaration order, and wraps
        // both int fields in quotes, for example serverTimes='3'.
        return "EntityServiceRecord{" +
                "serverItem='" + serverItem + '\'' +
                ", ReqBusinessType='" + ReqBusinessType + '\'' +
                ", serverTimes='" + serverTimes + '\'' +
                ", lastDate='" + lastDate + '\'' +
                '}';
    }
}
