/*
 * Holds one quiz question's outcome as the result object of the quiz result call: the question,
 * its scores, whether the user answered correctly and is still alive, and its choices with counts.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VOVQuizItemResultModel {
    @SerializedName("quizType")
    @Expose
    private String quizType;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Doubles here, while VOVQuizResultModel reads the same score keys as ints, so only this model
     * keeps a fractional score such as 2.5.
     */
    @SerializedName("score")
    @Expose
    private double score;
    @SerializedName("myScore")
    @Expose
    private double myScore;
    @SerializedName("isCorrectAnswer")
    @Expose
    private boolean isCorrectAnswer;
    @SerializedName("isAlive")
    @Expose
    private boolean isAlive;
    @SerializedName("choiceList")
    @Expose
    private List<VOVQuizItemChoiceModel> choiceList;

    public String getQuizType() {
        return quizType;
    }

    public String getQuestion() {
        return question;
    }

    public double getScore() {
        return score;
    }

    public double getMyScore() {
        return myScore;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public List<VOVQuizItemChoiceModel> getChoiceList() {
        return choiceList;
    }
}
