/*
 * Serializable summary of one business person: name, position, a total amount and a list of
 * per-business payments.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;
import java.util.List;

public class EntityBusinessPerson implements Serializable {
    public String name;
    public String position;
    public double totalMoney;
    /**
     * totalMoney isn't computed from this list; the two are set independently.
     */
    public List<EntityBusinessPersonPayment> list;

    @Override
    public String toString() {
        return "EntityBusinessPerson{" +
                "name='" + name + '\'' +
                ", position='" + position + '\'' +
                ", totalMoney=" + totalMoney +
                ", list=" + list +
                '}';
    }
}
