/*
 * Serializable bean with an ad's app details: name, subtitle, intro, tags, icon and click URLs,
 * package name, game id, size and download count. Every value is a String except tags. gameId,
 * iconUrl, packageName, clickUrl, size and tags are public, so code can bypass the setters.
 * packageName and gameId have setters but no getters.
 */
package com.dravora.adsdk.model;

import java.io.Serializable;
import java.util.List;

public final class AdInfo implements Serializable {
    private String downloadCount;
    public String gameId;
    private String subtitle;
    public String iconUrl;
    public String packageName;
    public String clickUrl;
    private String intro;
    private String name;
    public String size;
    /**
     * Holds the list passed to setTags itself, so later changes to that list show here.
     */
    public List<String> tags;

    public AdInfo() {
    }

    public final String getDownloadCount() {
        return this.downloadCount;
    }

    public final void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public final void setTags(List<String> tags) {
        // Stores the caller's list reference without copying it.
        this.tags = tags;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final void setIntro(String intro) {
        this.intro = intro;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getSize() {
        return this.size;
    }

    /**
     * The argument is discarded; no field stores it.
     */
    public final void setReserved(String reserved) {
    }

    public final String getIntro() {
        return this.intro;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
