/*
 * Serializable record of an employee's name, int ID and identity card number, plus an isBusiness
 * flag; toString prints all four, with strings quoted.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityEmployeeInfoCanBusiness implements Serializable {

    public String name;

    public int ID;

    public boolean isBusiness;

    public String identityCard;

    @Override
    public String toString() {
        return "EntityEmployeeInfoCanBusiness{" +
                "name='" + name + '\'' +
                ", ID=" + ID +
                ", isBusiness=" + isBusiness +
                ", identityCard='" + identityCard + '\'' +
                '}';
    }
}
