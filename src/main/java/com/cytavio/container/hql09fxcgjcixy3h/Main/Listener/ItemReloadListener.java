/*
 * Callback with no arguments that asks the implementer to reload.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Listener;

public interface ItemReloadListener {
    void reload();
}
