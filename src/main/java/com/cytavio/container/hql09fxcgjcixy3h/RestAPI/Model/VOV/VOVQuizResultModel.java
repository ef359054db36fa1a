/*
 * Holds one quiz question from the quiz call, with its type, order, scores, alive flag and
 * choices, read by Gson.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A quiz question as the user sees it; order counts from 0.
 */
public class VOVQuizResultModel {
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("quizType")
    @Expose
    private String quizType;
    @SerializedName("order")
    @Expose
    private int order;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * An int, so a JSON score with a fraction such as 2.5 makes Gson fail, whereas
     * VOVQuizItemResultModel reads it as a double.
     */
    @SerializedName("score")
    @Expose
    private int score;
    @SerializedName("myScore")
    @Expose
    private int myScore;
    @SerializedName("isAlive")
    @Expose
    private boolean isAlive;
    /**
     * Filled from the JSON key choiceList; the annotation, not the field name choiceModels,
     * decides the key, so the two can be renamed apart.
     */
    @SerializedName("choiceList")
    @Expose
    private List<VOVQuizChoiceModel> choiceModels;

    public String get_id() {
        return _id;
    }

    public String getQuizType() {
        return quizType;
    }

    public int getOrder() {
        return order;
    }

    public String getQuestion() {
        return question;
    }

    public int getScore() {
        return score;
    }

    public int getMyScore() {
        return myScore;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public List<VOVQuizChoiceModel> getChoiceModels() {
        return choiceModels;
    }
}
