// Stand-in for the welveria message content base type; value() is the content itself.
package com.github.welveria.core.message;

public abstract class MessageContent2 {

    public Object value() {
        return this;
    }
}
