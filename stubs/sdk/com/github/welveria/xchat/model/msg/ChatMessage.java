// Stand-in for a welveria XChat message: time in seconds, content and type. A plain ChatMessage of
// type TX is a sent message that failed; a message being sent is a TxMessage.
package com.github.welveria.xchat.model.msg;

import com.github.welveria.core.message.MessageContent2;

public class ChatMessage {

    /** Seconds since the epoch. */
    public long time;
    public MessageContent2 content;
    private final ChatMsgType msgType;

    public ChatMessage(ChatMsgType msgType, long time, MessageContent2 content) {
        this.msgType = msgType;
        this.time = time;
        this.content = content;
    }

    public ChatMsgType getMsgType() {
        return msgType;
    }

    /** True for a TxMessage. */
    public boolean isTx() {
        return false;
    }
}
