/*
 * Turns a menu's icon name into a drawable resource id with a string switch, falling back to
 * icon_default.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Util;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * The tab icon of a menu, by the icon name the event gives it.
 */
public class IconPackFactory {

    public int getIcon(String iconName) {
        // Needed because switching on a null String throws NullPointerException.
        if (iconName == null) {
            return R.drawable.icon_default;
        }
        // Matching is exact and case-sensitive, so "Home" or "home " falls to the default icon.
        switch (iconName) {
            case "home":
                return R.drawable.icon_home;
            case "info":
                return R.drawable.icon_info;
            case "schedule":
                return R.drawable.icon_schedule;
            case "image":
                return R.drawable.icon_image;
            case "text":
                return R.drawable.icon_text;
            case "folder":
                return R.drawable.icon_folder;
            case "shop":
                return R.drawable.icon_shop;
            case "qr":
                return R.drawable.icon_qr;
            case "quest":
                return R.drawable.icon_quest;
            default:
                return R.drawable.icon_default;
        }
    }
}
