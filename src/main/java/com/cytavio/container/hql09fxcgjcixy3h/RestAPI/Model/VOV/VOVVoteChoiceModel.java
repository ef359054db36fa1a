/*
 * Holds one choice of a vote as Gson reads it, plus a selected flag that callers can flip after
 * parsing; VOVQuizChoiceModel reuses these fields.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVVoteChoiceModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("isSelected")
    @Expose
    private boolean isSelected;

    public String get_id() {
        return _id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only this object; nothing is sent to the server.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
