// Stand-in for the welveria XChat message direction: TX sent, RX received.
package com.github.welveria.xchat.model.msg;

public enum ChatMsgType {
    TX,
    RX
}
