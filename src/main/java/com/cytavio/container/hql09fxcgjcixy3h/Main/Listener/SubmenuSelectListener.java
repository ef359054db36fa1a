/*
 * Callback that receives the MenuModel of the submenu that was clicked.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Listener;

import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.MenuModel;

public interface SubmenuSelectListener {
    public void onSubmenuClicked(MenuModel menuModel);
}
