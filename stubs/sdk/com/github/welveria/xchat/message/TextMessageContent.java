// Stand-in for the welveria XChat text content under its second package, as the chat screen imports
// it: made by obtain(text), and read as the other TextMessageContent.
package com.github.welveria.xchat.message;

public class TextMessageContent extends com.github.welveria.xchat.text.TextMessageContent {

    private TextMessageContent(String text) {
        super(text);
    }

    public static TextMessageContent obtain(String text) {
        return new TextMessageContent(text);
    }
}
