/*
 * Wraps the quiz session result call's JSON so its "result" object is read as a
 * VOVQuizSResultModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizSResultResponseModel {
    @SerializedName("result")
    @Expose
    private VOVQuizSResultModel result;

    public VOVQuizSResultModel getResult() {
        return result;
    }
}
