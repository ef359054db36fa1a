/*
 * Wraps the profile call's JSON so its "result" object is read as a ProfileResultModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponseModel {
    @SerializedName("result")
    @Expose
    private ProfileResultModel result;

    public ProfileResultModel getResult() {
        return result;
    }
}
