/*
 * Serializable holder of an enterprise's numeric orgID, its owner name and its short name; the
 * fields are public and set directly, and toString prints all three.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityByPrerequisiteEnterprise implements Serializable {

    public int orgID;
    public String orgOwnername;
    public String orgShortName;

    @Override
    public String toString() {
        return "EntityByPrerequisiteEnterprise{" +
                "orgID=" + orgID +
                ", orgOwnername='" + orgOwnername + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                '}';
    }
}
