/*
 * Holds a vote from the vote call, with its id, title and choices.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VOVVoteResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Filled from the JSON key choices; the annotation, not the name choicesList, decides the key.
     */
    @SerializedName("choices")
    @Expose
    private List<VOVVoteChoiceModel> choicesList;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public List<VOVVoteChoiceModel> getChoicesList() {
        return choicesList;
    }
}
