/*
 * Callback that receives the ID of an item to buy.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Listener;

public interface BuyItemListener {
    void buyItem(String itemID);
}
