/*
 * Serializable bean for a banner: a label, a URL and the AdInfo it shows. adInfo is public, so
 * code can also read or replace it directly.
 */
package com.dravora.adsdk.model;

import java.io.Serializable;

public final class AdBanner implements Serializable {
    private String label;

    public AdInfo adInfo;

    private String url;

    public AdBanner() {
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * The argument is discarded; no field stores it.
     */
    public final void setReserved(String reserved) {
    }

    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
