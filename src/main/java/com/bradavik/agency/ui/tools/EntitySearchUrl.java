/*
 * Serializable holder for a result code, two device identifier strings, a numeric user ID and a
 * description; toString prints every field by name.
 */
package com.bradavik.agency.ui.tools;

import java.io.Serializable;

public class EntitySearchUrl implements Serializable {
    public int    code;
    public String imei;
    public String imsi;
    public long   userId;
    public String description;

    @Override
    public String toString() {
        return "EntitySearchUrl{" +
               "code=" + code +
               ", imei='" + imei + '\'' +
               ", imsi='" + imsi + '\'' +
               ", userId=" + userId +
               ", description='" + description + '\'' +
               '}';
    }
}
