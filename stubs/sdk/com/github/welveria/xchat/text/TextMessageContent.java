// Stand-in for the welveria XChat text content.
package com.github.welveria.xchat.text;

import com.github.welveria.core.message.MessageContent2;

public class TextMessageContent extends MessageContent2 {

    public final String text;

    public TextMessageContent(String text) {
        this.text = text;
    }
}
