/*
 * Records whether the user agreed to one protocol, identified by its code, together with the
 * agreement date.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 用户协议
 */
public class EntityUserProtocol implements Serializable{
    /**
     * Stays null when the object is built with the two-argument constructor; only a direct
     * assignment sets it.
     */
    public String agreeDate;
    public String ProtocolCode;
    public boolean IsAgree;

    public EntityUserProtocol() {}
    public EntityUserProtocol(String protocolCode, boolean isAgree) {
        ProtocolCode = protocolCode;
        IsAgree = isAgree;
    }

    @Override
    public String toString() {
        return "EntityUserProtocol{" +
                "ProtocolCode='" + ProtocolCode + '\'' +
                ", IsAgree='" + IsAgree + '\'' +
                ", agreeDate='" + agreeDate + '\'' +
                '}';
    }
}
