/*
 * Gson target holding two event lists from the JSON keys eventList and myEventList; either list
 * stays null when its key is missing.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventInfoResultModel {
    @SerializedName("eventList")
    private List<EventInfoModel> eventList;

    @SerializedName("myEventList")
    private List<EventInfoModel> myEventList;

    public List<EventInfoModel> getEventList() {
        return eventList;
    }

    public void setEventList(List<EventInfoModel> eventList) {
        this.eventList = eventList;
    }

    public List<EventInfoModel> getMyEventList() {
        return myEventList;
    }

    public void setMyEventList(List<EventInfoModel> myEventList) {
        this.myEventList = myEventList;
    }
}
