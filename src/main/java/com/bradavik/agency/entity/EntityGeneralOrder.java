/*
 * Wraps a single string id in a Serializable holder whose toString prints just that id, quoted.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrder implements Serializable {

    public String id;
    @Override
    public String toString() {
        return "EntityCounselorNiceName{" +
                "id='" + id + '\'' +
                '}';
    }
}
