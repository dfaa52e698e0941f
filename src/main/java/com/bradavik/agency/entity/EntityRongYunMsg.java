/*
 * Wraps a RongIM Message with an int kind and the send outcome: a success flag and the client's
 * ErrorCode.
 */
package com.bradavik.agency.entity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.Serializable;

public class EntityRongYunMsg implements Serializable{

    /**
     * Codes 0, 1 and 2 stand for text, image and voice. messageType is a plain int, so other
     * values are not rejected.
     */
    public static final int TEXT_TYPE = 0;
    public static final int IMAGE_TYPE = 1;
    public static final int VOICE_TYPE = 2;

    public int messageType;
    public Message message;
    /**
     * isSuccess and errorCode are set separately; nothing here keeps them consistent.
     */
    public boolean isSuccess;
    public RongIMClient.ErrorCode errorCode;

    @Override
    public String toString() {
        return "EntityRongYunMsg{" +
                "messageType=" + messageType +
                ", message=" + message +
                ", isSuccess=" + isSuccess +
                ", errorCode=" + errorCode +
                '}';
    }
}
