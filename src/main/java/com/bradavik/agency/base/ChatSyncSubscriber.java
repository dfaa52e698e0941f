/*
 * Waits for the chat session sync. A delivered repository sets imConnectState to 1. An error is
 * logged and reported to Umeng with the application as context.
 */
package com.bradavik.agency.base;

import com.dxl.utils.utils.MLog;
import com.github.welveria.xchat.data.repo.ChatSessionRepo;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * Receives the end of the chat sync started at application start; a failure is reported.
 */
public class ChatSyncSubscriber extends Subscriber<ChatSessionRepo> {
    private final BaseApplication application;

    public ChatSyncSubscriber(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onNext(ChatSessionRepo sessionRepo) {
        MLog.i("ChatSyncSubscriber", "chat sessions synced");
        BaseApplication.imConnectState = 1;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs and reports; imConnectState is not changed here.
        MLog.e("ChatSyncSubscriber", "sync " + e);
        MobclickAgent.reportError(application, "chat sync " + e);
    }
}
