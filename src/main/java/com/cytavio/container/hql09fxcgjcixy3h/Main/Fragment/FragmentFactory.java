package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.support.v4.app.Fragment;

import java.util.Locale;

/**
 * Picks the screen of a menu by its type, matched in lower case by substring as ActivityMain
 * matches it. A type it does not know shows the menu's text.
 */
public class FragmentFactory {

    public Fragment getFragment(String menuType) {
        String type = menuType.toLowerCase(Locale.US);
        if (type.contains("pointshop")) {
            return new FragmentPointShop();
        } else if (type.contains("webcontent")) {
            return new FragmentWebContent();
        } else if (type.contains("imagecontent")) {
            return new FragmentImageContent();
        } else if (type.contains("folder")) {
            return new FragmentFolder();
        } else if (type.contains("quest")) {
            return new FragmentQuest();
        } else if (type.contains("qr")) {
            return new FragmentQR();
        }
        return new FragmentTextContent();
    }
}
