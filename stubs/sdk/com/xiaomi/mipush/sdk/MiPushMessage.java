// Stand-in for a Xiaomi push message; notified: shown as a notification (else passed through).
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {

    private final String content;
    private final String topic;
    private final String alias;
    private final String userAccount;
    private boolean notified;

    public MiPushMessage(String content, String topic, String alias, String userAccount) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.userAccount = userAccount;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
