/*
 * Holds one chat history entry: sender and receiver ids and names, a message type, content, send
 * time and sender role. The isRYMessage flag, sendStatus and message fields hold data from the
 * io.rong Message model, so the same class carries both plain history rows and SDK message
 * objects. The class is declared Serializable while one field is a third-party Message, and
 * toString appends that message through its own toString.
 */
package com.bradavik.agency.entity;

import io.rong.imlib.model.Message;

import java.io.Serializable;

public class EntityHistoryMessage implements Serializable {
    /**
     * ID, SenderTime and SenderType start with capitals, unlike the other fields, and anything
     * that binds by name must use those exact spellings.
     */
    public String ID;
    public String fromUserId; //发送者ID
    public String fromUsername; //发送者Name
    public String toUserId; //接收者ID
    public String toUsername; //接收者Name
    public String objectName; //消息类型
    public String content; //消息内容
    public String SenderTime; //发送时间
    public String SenderType; //发送者身份
    /**
     * Defaults to false, so an entry built without setting it counts as a plain history row.
     */
    public boolean isRYMessage = false;//是否融云消息
    public String fromUserIdStr;//发送者ID
    public String toUserIdStr;//接收者ID
    /**
     * Starts at 0 until set; the value is stored as a raw int with no named constants here.
     */
    public int sendStatus = 0;//融云消息发送状态

    /**
     * Null unless assigned, and toString then prints message=null.
     */
    public Message message;

    @Override
    public String toString() {
        return "EntityHistoryMessage{" +
                "ID='" + ID + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", fromUsername='" + fromUsername + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", toUsername='" + toUsername + '\'' +
                ", objectName='" + objectName + '\'' +
                ", content='" + content + '\'' +
                ", SenderTime='" + SenderTime + '\'' +
                ", SenderType='" + SenderType + '\'' +
                ", fromUserIdStr='" + fromUserIdStr + '\'' +
                ", toUserIdStr='" + toUserIdStr + '\'' +
                ", isRYMessage=" + isRYMessage +
                ", sendStatus=" + sendStatus +
                ", message=" + message +
                '}';
    }
}
