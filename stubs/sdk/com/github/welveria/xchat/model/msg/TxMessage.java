// Stand-in for a welveria XChat message being sent: its send state and its parameters.
package com.github.welveria.xchat.model.msg;

import com.github.welveria.core.message.MessageContent2;

import java.util.HashMap;
import java.util.Map;

public class TxMessage extends ChatMessage {

    public State state;
    public Params params;

    public TxMessage(long time, MessageContent2 content, State state, Params params) {
        super(ChatMsgType.TX, time, content);
        this.state = state;
        this.params = params;
    }

    @Override
    public boolean isTx() {
        return true;
    }

    /** A send state, known by its name (e.g. "SENDING"). */
    public static final class State {
        public final String name;

        public State(String name) {
            this.name = name;
        }
    }

    /** Named integer parameters of a message. */
    public static final class Params {
        private final Map<String, Integer> values;

        public Params(Map<String, Integer> values) {
            this.values = new HashMap<>(values);
        }

        public boolean hasKey(String key) {
            return values.containsKey(key);
        }

        public int getInt(String key) {
            return values.get(key);
        }
    }
}
