/*
 * Groups three sets of official lookup entries, social, fund and person, each with a url, a
 * display name and a description. The social set also has an Android app field. The object only
 * carries data, and toString prints every field in declaration order.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityOfficialUrl implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     * Without it, Java derives the id from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public String socialsearchurl;
    public String socialsearchname;
    public String socialdescription;
    /**
     * Only the social group has this app field; the fund and person groups stop at three fields.
     */
    public String socialappandroid;

    public String fundsearchurl;
    public String fundsearchname;
    public String funddescription;

    public String personsearchurl;
    public String personsearchname;
    public String persondescription;

    @Override
    public String toString() {
        return "EntityOfficialUrl{" +
                "socialsearchurl='" + socialsearchurl + '\'' +
                ", socialsearchname='" + socialsearchname + '\'' +
                ", socialdescription='" + socialdescription + '\'' +
                ", socialappandroid='" + socialappandroid + '\'' +
                ", fundsearchurl='" + fundsearchurl + '\'' +
                ", fundsearchname='" + fundsearchname + '\'' +
                ", funddescription='" + funddescription + '\'' +
                ", personsearchurl='" + personsearchurl + '\'' +
                ", personsearchname='" + personsearchname + '\'' +
                ", persondescription='" + persondescription + '\'' +
                '}';
    }
}
