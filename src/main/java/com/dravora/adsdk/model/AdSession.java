package com.dravora.adsdk.model;

public final class AdSession {
    private AdInfo info;
    private String sessionKey;

    public AdSession() {
    }

    public final String getSessionKey() {
        return this.sessionKey;
    }

    public final void setSessionKey(final String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final void setInfo(final AdInfo info) {
        this.info = info;
    }

    public final AdInfo getInfo() {
        return this.info;
    }
}
