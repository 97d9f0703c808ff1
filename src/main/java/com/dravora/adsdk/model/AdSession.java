/*
 * Mutable holder pairing an AdInfo with an image URL. Unlike AdInfo and AdBanner it is not
 * Serializable.
 */
package com.dravora.adsdk.model;

public final class AdSession {
    private AdInfo info;
    private String imageUrl;

    public AdSession() {
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setInfo(final AdInfo info) {
        this.info = info;
    }

    public final AdInfo getInfo() {
        return this.info;
    }
}
