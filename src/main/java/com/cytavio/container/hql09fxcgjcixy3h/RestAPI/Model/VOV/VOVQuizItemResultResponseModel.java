/*
 * Wraps the quiz result call's JSON so its "result" object is read as a VOVQuizItemResultModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizItemResultResponseModel {
    @SerializedName("result")
    @Expose
    private VOVQuizItemResultModel result;

    public VOVQuizItemResultModel getResult() {
        return result;
    }
}
