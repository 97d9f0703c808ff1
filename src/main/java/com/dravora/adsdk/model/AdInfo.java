package com.dravora.adsdk.model;

import java.io.Serializable;
import java.util.List;

public final class AdInfo implements Serializable {
    private String thumbnail;
    public String appName;
    private String title;
    public String iconUrl;
    public String downloadUrl;
    public String clickUrl;
    private String category;
    private String source;
    public String description;
    public List tags;

    public AdInfo() {
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final void setThumbnail(String thumbanil) {
        this.thumbnail = thumbanil;
    }

    public final void setTags(List tags) {
        this.tags = tags;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getSubtitle() {
        return this.title;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setSubtitle(String subtitle) {
        this.title = subtitle;
    }

    public final List getTags() {
        return this.tags;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setReserved(String reserved) {
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
