/*
 * Builds the request that posts one message to a chat and hands it to ChatService.send together
 * with the caller's callback, which receives the answer.
 */
package com.bradavik.agency.ui.counselor;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.chat.ChatService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.utils.HttpUtils;
import com.github.welveria.core.message.MessageContent2;
import com.github.welveria.xchat.text.TextMessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a message content the chat screen made (a text, or another content by its value) to the
 * counselor chat on the server.
 */
public class ChatMessageSender {

    private static ChatMessageSender instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ChatMessageSender getInstance() {
        if (instance == null) {
            instance = new ChatMessageSender();
        }
        return instance;
    }

    public void send(String chatId, MessageContent2 content, HttpUtils.ResultCallback<DtoResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("chatId", chatId);
        // The type sent is always "text". A TextMessageContent sends its text; any other content
        // sends String.valueOf(content.value()), which is "null" when the value is null.
        params.put("type", "text");
        params.put("content", content instanceof TextMessageContent
                ? ((TextMessageContent) content).text : String.valueOf(content.value()));
        ChatService.send(params, callback);
    }
}
