/*
 * Wraps the vote call's JSON so its "result" object is read as a VOVVoteResultModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVVoteResponseModel {
    @SerializedName("result")
    @Expose
    private VOVVoteResultModel result;

    public VOVVoteResultModel getResult() {
        return result;
    }
}
