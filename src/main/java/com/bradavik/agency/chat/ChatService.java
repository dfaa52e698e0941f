package com.bradavik.agency.chat;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.observer.ChatMessageObserverManager;
import com.bradavik.agency.utils.HttpUtils;
import com.github.welveria.xchat.text.TextMessageContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's messages of the counselor chat to the app's server. When the server has taken
 * a message, the chat's observers are told, so the open conversation shows it.
 */
public class ChatService {

    /** Sends a text to the chat chatId; false when there is nothing to send. */
    public static boolean sendMessage(String chatId, TextMessageContent content) {
        if (chatId == null || content == null || content.text == null) {
            return false;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("chatId", chatId);
        params.put("type", "text");
        params.put("content", content.text);
        send(params, null);
        return true;
    }

    /** Posts one message (its form as given) and tells the observers once the server has it. */
    public static void send(Map<String, String> params, final HttpUtils.ResultCallback<DtoResult> callback) {
        HttpUtils.post("chat/send", params, DtoResult.class, new HttpUtils.ResultCallback<DtoResult>() {
            @Override
            public void onResult(DtoResult result) {
                if (result != null && result.isSuccess()) {
                    ChatMessageObserverManager.getInstance().notifyObservers();
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
