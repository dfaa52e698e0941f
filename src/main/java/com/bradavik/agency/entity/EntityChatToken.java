/*
 * Serializable wrapper around one public token string, which toString prints inside single quotes.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityChatToken implements Serializable {

    public String token;

    @Override
    public String toString() {
        return "EntityChatToken{" +
                "token='" + token + '\'' +
                '}';
    }

//    属性token
//    说明远程登录token
}
