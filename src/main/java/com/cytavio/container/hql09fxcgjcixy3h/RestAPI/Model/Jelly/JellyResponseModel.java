/*
 * Wrapper whose "result" key holds the jelly result; getResult returns null when that key is
 * missing.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.Jelly;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JellyResponseModel {
    @SerializedName("result")
    @Expose
    private JellyResultModel result;

    public JellyResultModel getResult() {
        return result;
    }
}
