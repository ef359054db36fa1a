/*
 * Keeps one process-wide holder for the current EventInfoModel and an application Context. init
 * sets it only when none exists, getInstance returns null before init or after clear, and a later
 * init after clear installs a new holder.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import android.content.Context;

public class CurrentEventInfoModel {

    private static CurrentEventInfoModel instance = null;

    public static void init(Context context, EventInfoModel eventInfoModel) {
        if (instance == null) {
            // Storing the application context rather than the caller's keeps this static field
            // from holding an Activity alive.
            context = context.getApplicationContext();
            instance = new CurrentEventInfoModel(context, eventInfoModel);
        }
    }

    public static CurrentEventInfoModel getInstance() {
        return instance;
    }

    private final Context context;
    private final EventInfoModel eventInfoModel;

    private CurrentEventInfoModel(Context context, EventInfoModel eventInfoModel) {
        this.context = context;
        this.eventInfoModel = eventInfoModel;
    }

    public Context getContext() {
        return context;
    }

    public EventInfoModel getEventDetailModel() {
        return eventInfoModel;
    }

    public static void clear() {
        instance = null;
    }
}
