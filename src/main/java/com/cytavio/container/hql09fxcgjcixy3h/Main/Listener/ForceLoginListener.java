/*
 * Callback taking conference and sub-conference IDs to enter an event room.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Listener;

public interface ForceLoginListener {
    void accessToEventRoom(String conferenceID,String subConferenceID);
}
