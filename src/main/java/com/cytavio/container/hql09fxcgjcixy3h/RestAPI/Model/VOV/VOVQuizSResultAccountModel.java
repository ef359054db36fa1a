/*
 * Holds one account in a quiz session result, with name, ranking and score; VOVQuizSResultModel
 * keeps lists of these for joined and alive users.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizSResultAccountModel {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("ranking")
    @Expose
    private int ranking;
    @SerializedName("score")
    @Expose
    private int score;

    public String getName() {
        return name;
    }

    public int getRanking() {
        return ranking;
    }

    public int getScore() {
        return score;
    }
}
