/*
 * Plain Gson target for app settings: a name, an Android version string, an event id, and the
 * container's logo and four colour values, all kept as strings. It has no Parcel support and no
 * Realm backing. Nothing here parses or checks the values, so a colour or version arrives exactly
 * as the JSON gave it, or as null when its key is missing.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.SerializedName;

public class AppVersionModel {
    @SerializedName("name")
    private String name;
    @SerializedName("androidVersion")
    private String androidVersion;
    @SerializedName("directEventId")
    private String directEventId;
    /**
     * The logo and colour values stay raw strings, so any conversion into an image or a colour has
     * to happen in the caller.
     */
    @SerializedName("containerLogo")
    private String containerLogo;
    @SerializedName("containerBgColor")
    private String containerBgColor;
    @SerializedName("containerKeyColor")
    private String containerKeyColor;
    @SerializedName("containerBgTextColor")
    private String containerBgTextColor;
    @SerializedName("containerKeyTextColor")
    private String containerKeyTextColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getDirectEventId() {
        return directEventId;
    }

    public void setDirectEventId(String directEventId) {
        this.directEventId = directEventId;
    }

    public String getContainerLogo() {
        return containerLogo;
    }

    public void setContainerLogo(String containerLogo) {
        this.containerLogo = containerLogo;
    }

    public String getContainerBgColor() {
        return containerBgColor;
    }

    public void setContainerBgColor(String containerBgColor) {
        this.containerBgColor = containerBgColor;
    }

    public String getContainerKeyColor() {
        return containerKeyColor;
    }

    public void setContainerKeyColor(String containerKeyColor) {
        this.containerKeyColor = containerKeyColor;
    }

    public String getContainerBgTextColor() {
        return containerBgTextColor;
    }

    public void setContainerBgTextColor(String containerBgTextColor) {
        this.containerBgTextColor = containerBgTextColor;
    }

    public String getContainerKeyTextColor() {
        return containerKeyTextColor;
    }

    public void setContainerKeyTextColor(String containerKeyTextColor) {
        this.containerKeyTextColor = containerKeyTextColor;
    }
}
