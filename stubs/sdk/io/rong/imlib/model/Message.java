// Stand-in for a RongCloud IM message: direction, object name and content.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND,
        RECEIVE
    }

    private final MessageDirection messageDirection;
    private final MessageContent content;
    private String objectName;

    public Message(MessageDirection messageDirection, MessageContent content) {
        this.messageDirection = messageDirection;
        this.content = content;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
