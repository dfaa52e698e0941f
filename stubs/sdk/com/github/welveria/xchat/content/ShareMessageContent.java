// Stand-in for the welveria XChat share content.
package com.github.welveria.xchat.content;

import com.github.welveria.core.message.MessageContent2;

public class ShareMessageContent extends MessageContent2 {

    public final String text;

    public ShareMessageContent(String text) {
        this.text = text;
    }
}
