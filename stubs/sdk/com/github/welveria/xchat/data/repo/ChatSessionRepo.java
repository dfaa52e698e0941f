// Stand-in for the welveria XChat session repository, built from a config and a session store;
// it holds no sessions here.
package com.github.welveria.xchat.data.repo;

import com.github.welveria.config.XChatConfig;
import com.github.welveria.xchat.data.SessionStores;

public class ChatSessionRepo {

    public ChatSessionRepo(XChatConfig config, SessionStores stores) {
    }
}
