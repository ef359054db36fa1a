/*
 * Wraps the quiz call's JSON so its "result" object is read as a VOVQuizResultModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.VOV;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VOVQuizResponseModel {
    @SerializedName("result")
    @Expose
    private VOVQuizResultModel result;

    public VOVQuizResultModel getResult() {
        return result;
    }
}
