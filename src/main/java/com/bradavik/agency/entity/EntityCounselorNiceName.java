/*
 * Serializable pair of a string id and the nickname bound to it, both public and printed by
 * toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCounselorNiceName implements Serializable {

    public String id;

    public String nickname;

    @Override
    public String toString() {
        return "EntityCounselorNiceName{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
