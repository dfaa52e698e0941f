/*
 * Serializable holder of one company name string, with serialVersionUID fixed at 1 and a bracketed
 * toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    public String company;

    @Override
    public String toString() {
        return "EntityCompany [company=" + company + "]";
    }

}
