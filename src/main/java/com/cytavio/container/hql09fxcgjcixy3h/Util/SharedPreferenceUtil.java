/*
 * Keeps the app's settings in one SharedPreferences file opened in private mode, with a getter and
 * a setter for each setting. The settings cover the event's tokens and identity, its theme
 * colours, and flags or ids that are stored per event or per jelly. Every string value passes
 * through get and put, so a key's default and its write behaviour are set in one place. Each
 * per-id key is a fixed prefix joined to the id: for example, setJellySessionId("j3", "s9") stores
 * "s9" under "jellySessionId_j3". Because Java string joining writes a null id as "null", a null
 * id gives a key such as "forceProfile_null".
 */
package com.cytavio.container.hql09fxcgjcixy3h.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * The app's settings and tokens, kept in the one preference file named by
 * R.string.preference_name. Every string getter returns "" when nothing is stored.
 */
public class SharedPreferenceUtil {
    /**
     * The file name comes from one string resource, so an instance built from any Context of the
     * app reads and writes the same settings.
     */
    private final SharedPreferences preferences;

    public SharedPreferenceUtil(Context context) {
        // MODE_PRIVATE lets only this app read or write the file.
        preferences = context.getSharedPreferences(context.getString(R.string.preference_name), Context.MODE_PRIVATE);
    }

    /**
     * If a key holds a value of another type, such as a boolean, getString throws a
     * ClassCastException instead of returning the default.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        // apply() makes the value visible to later reads at once and writes it to disk in the
        // background, so it never reports whether the write failed.
        preferences.edit().putString(key, value).apply();
    }

    public String getUserEventToken() {
        return get("userEventToken");
    }

    public void setUserEventToken(String token) {
        put("userEventToken", token);
    }

    public String getEventToken() {
        return get("eventToken");
    }

    public void setEventToken(String token) {
        put("eventToken", token);
    }

    public String getEventId() {
        return get("eventId");
    }

    public void setEventId(String eventId) {
        put("eventId", eventId);
    }

    public String getEventName() {
        return get("eventName");
    }

    public void setEventName(String eventName) {
        put("eventName", eventName);
    }

    public String getTimeZone() {
        return get("timeZone");
    }

    public void setTimeZone(String timeZone) {
        put("timeZone", timeZone);
    }

    public String getBgColor() {
        return get("bgColor");
    }

    public void setBgColor(String color) {
        put("bgColor", color);
    }

    public String getBgTextColor() {
        return get("bgTextColor");
    }

    public void setBgTextColor(String color) {
        put("bgTextColor", color);
    }

    public String getKeyColor() {
        return get("keyColor");
    }

    public void setKeyColor(String color) {
        put("keyColor", color);
    }

    public String getKeyTextColor() {
        return get("keyTextColor");
    }

    public void setKeyTextColor(String color) {
        put("keyTextColor", color);
    }

    public String getStatusTextColorBg() {
        return get("statusTextColorBg");
    }

    public void setStatusTextColorBg(String color) {
        put("statusTextColorBg", color);
    }

    /**
     * The flag is stored separately for each event id and is false until it is set for that event.
     */
    public boolean getForceProfile(String eventId) {
        return preferences.getBoolean("forceProfile_" + eventId, false);
    }

    public void setForceProfile(String eventId, boolean forceProfile) {
        preferences.edit().putBoolean("forceProfile_" + eventId, forceProfile).apply();
    }

    public String getJellyId() {
        return get("jellyId");
    }

    public void setJellyId(String jellyId) {
        put("jellyId", jellyId);
    }

    /**
     * Each jelly id has its own session, so switching jellyId does not clear the session stored
     * for the previous one.
     */
    public String getJellySessionId(String jellyId) {
        return get("jellySessionId_" + jellyId);
    }

    public void setJellySessionId(String jellyId, String sessionId) {
        put("jellySessionId_" + jellyId, sessionId);
    }

    /**
     * This is false for a jelly id that has never been set.
     */
    public boolean isJellyResultShow(String jellyId) {
        return preferences.getBoolean("jellyResultShow_" + jellyId, false);
    }

    public void setJellyResultShow(String jellyId, boolean show) {
        preferences.edit().putBoolean("jellyResultShow_" + jellyId, show).apply();
    }

    public String getVOVUniqueID(Context context) {
        return get("vovUniqueId");
    }

    public void setVOVUniqueID(Context context, String uniqueId) {
        put("vovUniqueId", uniqueId);
    }
}
