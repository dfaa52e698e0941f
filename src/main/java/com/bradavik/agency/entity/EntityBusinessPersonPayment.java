/*
 * Serializable business code, name and money amount, with a no-argument constructor and one that
 * sets code and name only.
 */
package com.bradavik.agency.entity;

public class EntityBusinessPersonPayment implements java.io.Serializable {
    public String bizCode;
    public String bizCodeName;
    public double money;

    public EntityBusinessPersonPayment() {
    }

    /**
     * Leaves money at 0, so it must be assigned separately.
     */
    public EntityBusinessPersonPayment(String bizCode, String bizCodeName) {
        this.bizCode = bizCode;
        this.bizCodeName = bizCodeName;
    }

    @Override
    public String toString() {
        return "EntityBusinessPersonPayment{" +
                "bizCode='" + bizCode + '\'' +
                ", bizCodeName='" + bizCodeName + '\'' +
                ", money=" + money +
                '}';
    }
}
