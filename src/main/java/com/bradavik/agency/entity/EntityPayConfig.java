/*
 * One fee setting made of a code, a subject and a ratio. toString prints the capitalised field
 * names as they stand.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityPayConfig implements Serializable{
    public String FeeCode;
    public String FeeSubject;
    /**
     * A double ratio; with FeeRatio 0.5, toString shows FeeRatio=0.5.
     */
    public double FeeRatio;

    @Override
    public String toString() {
        return "EntityPayConfig{" +
                "FeeCode='" + FeeCode + '\'' +
                ", FeeSubject='" + FeeSubject + '\'' +
                ", FeeRatio=" + FeeRatio +
                '}';
    }
}
