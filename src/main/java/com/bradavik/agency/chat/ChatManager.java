package com.bradavik.agency.chat;

import com.github.welveria.rn.helper.Sender;
import com.github.welveria.xchat.data.repo.ChatSessionRepo;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The counselor chat's entry point: who sends, for which user, over which session repository.
 */
public class ChatManager {
    private static Sender sender;
    private static String userId;
    private static ChatSessionRepo sessionRepo;

    public static void setSender(Sender chatSender) {
        sender = chatSender;
    }

    public static void init(String chatUserId, ChatSessionRepo repo) {
        userId = chatUserId;
        sessionRepo = repo;
    }

    /** Emits the session repository once it is ready for the current user. */
    public static Observable<ChatSessionRepo> sync() {
        return Observable.fromCallable(new Callable<ChatSessionRepo>() {
            @Override
            public ChatSessionRepo call() {
                if (sender == null || sessionRepo == null) {
                    throw new IllegalStateException("chat not initialised for user " + userId);
                }
                return sessionRepo;
            }
        });
    }
}
