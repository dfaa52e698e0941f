/*
 * Serializable message in a counselor conversation: send time, text and sender type as strings,
 * plus an int id.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityCounselorMsg implements Serializable {

    public int id;

    public String senderdate;

    public String msg;

    public String sendertype;

    public EntityCounselorMsg() {

    }

    /**
     * Sets every field except id, which keeps its default of 0.
     */
    public EntityCounselorMsg(String senderdate, String msg, String sendertype) {
        this.senderdate = senderdate;
        this.msg = msg;
        this.sendertype = sendertype;
    }

    @Override
    public String toString() {
        return "EntityCounselorMsg [id=" + id + ", senderdate="
                + senderdate + ", msg=" + msg + ", sendertype="
                + sendertype + "]";
    }


    /**
     * Fixed at 1 so stored messages still deserialize after compatible changes.
     */
    private static final long serialVersionUID = 1L;

}
