/*
 * A mutable holder for the values FragmentMenu reads when it builds its list: the event name and
 * duration for the header, two lists of menus shown as rows, and the profile keys listed once the
 * profile has loaded. The getters return the stored lists themselves, so changes made through them
 * are seen by every holder of this object.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.MenuModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ProfileKeysModel;

import java.util.ArrayList;

/**
 * What the menu button's screen shows: the event, its overflow menus and the profile keys.
 */
public class ArgumentsModel {
    private String eventName;
    private String eventDuration;
    /**
     * The three lists start empty, so a caller that sets nothing gets a screen with no menu rows.
     * The setters store whatever reference they are given, so callers should pass non-null lists,
     * because FragmentMenu iterates over them.
     */
    private ArrayList<MenuModel> subMenuList = new ArrayList<>();
    private ArrayList<MenuModel> subItemList = new ArrayList<>();
    private ArrayList<ProfileKeysModel> profileKeysList = new ArrayList<>();
    private String sessionId;
    private String title;
    private String bodyText;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDuration() {
        return eventDuration;
    }

    public void setEventDuration(String eventDuration) {
        this.eventDuration = eventDuration;
    }

    public ArrayList<MenuModel> getSubMenuList() {
        return subMenuList;
    }

    public void setSubMenuList(ArrayList<MenuModel> subMenuList) {
        this.subMenuList = subMenuList;
    }

    public ArrayList<MenuModel> getSubItemList() {
        return subItemList;
    }

    public void setSubItemList(ArrayList<MenuModel> subItemList) {
        this.subItemList = subItemList;
    }

    public ArrayList<ProfileKeysModel> getProfileKeysList() {
        return profileKeysList;
    }

    public void setProfileKeysList(ArrayList<ProfileKeysModel> profileKeysList) {
        this.profileKeysList = profileKeysList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }
}
