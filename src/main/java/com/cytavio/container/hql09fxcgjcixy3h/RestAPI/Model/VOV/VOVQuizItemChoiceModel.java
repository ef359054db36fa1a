/*
 * Holds one choice in a quiz question's result as Gson reads it: id, text, a choice count and
 * whether it is correct; VOVQuizItemResultModel lists these.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizItemChoiceModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("choiceCount")
    @Expose
    private int choiceCount;
    /**
     * Read from the key isCorrect; a missing key leaves false.
     */
    @SerializedName("isCorrect")
    @Expose
    private boolean isCorrect;

    public String get_id() {
        return _id;
    }

    public String getText() {
        return text;
    }

    public int getChoiceCount() {
        return choiceCount;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
