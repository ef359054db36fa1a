/*
 * Holds the name and profile map from the result object of the profile call.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ProfileResultModel {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile")
    @Expose
    private HashMap<String, String> profile = new HashMap<>();

    public String getName() {
        return name;
    }

    /**
     * The user's answers to the event's profile keys, by key.
     */
    public HashMap<String, String> getProfile() {
        return profile;
    }
}
