/*
 * Holds the result of a whole quiz session from the quiz session call: the user's own name,
 * ranking, score and alive flag, the totals of joined and alive users, a survival rate, and two
 * account lists. Gson fills every field; nothing here computes or checks one against another.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VOVQuizSResultModel {
    @SerializedName("sessionType")
    @Expose
    private String sessionType;
    @SerializedName("myName")
    @Expose
    private String myName;
    @SerializedName("myRanking")
    @Expose
    private int myRanking;
    @SerializedName("myScore")
    @Expose
    private int myScore;
    @SerializedName("isAlive")
    @Expose
    private boolean isAlive;
    @SerializedName("totalJoinAccountCount")
    @Expose
    private int totalJoinAccountCount;
    @SerializedName("totalAliveUserCount")
    @Expose
    private int totalAliveUserCount;
    /**
     * Sent by the server, not derived here, so it may not equal totalAliveUserCount divided by
     * totalJoinAccountCount; this class does not fix whether it is a fraction or a percent.
     */
    @SerializedName("survivalRate")
    @Expose
    private double survivalRate;
    /**
     * Null when the key is missing, as no default list is set.
     */
    @SerializedName("joinAccount")
    @Expose
    private List<VOVQuizSResultAccountModel> joinAccount;
    @SerializedName("aliveUsers")
    @Expose
    private List<VOVQuizSResultAccountModel> aliveUsers;

    public String getSessionType() {
        return sessionType;
    }

    public String getMyName() {
        return myName;
    }

    public int getMyRanking() {
        return myRanking;
    }

    public int getMyScore() {
        return myScore;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public int getTotalJoinAccountCount() {
        return totalJoinAccountCount;
    }

    public int getTotalAliveUserCount() {
        return totalAliveUserCount;
    }

    public double getSurvivalRate() {
        return survivalRate;
    }

    public List<VOVQuizSResultAccountModel> getJoinAccount() {
        return joinAccount;
    }

    public List<VOVQuizSResultAccountModel> getAliveUsers() {
        return aliveUsers;
    }
}
