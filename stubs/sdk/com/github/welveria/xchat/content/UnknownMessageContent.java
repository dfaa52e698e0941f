// Stand-in for the welveria XChat content of a type this client does not know.
package com.github.welveria.xchat.content;

import com.github.welveria.core.message.MessageContent2;

public class UnknownMessageContent extends MessageContent2 {
}
