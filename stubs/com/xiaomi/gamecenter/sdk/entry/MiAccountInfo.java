package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for a signed-in Xiaomi account.
 */
public class MiAccountInfo {
    final String uid;
    final String sessionId;

    public MiAccountInfo(String uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
