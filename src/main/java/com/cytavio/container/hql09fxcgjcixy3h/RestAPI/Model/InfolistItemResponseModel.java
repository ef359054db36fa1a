/*
 * Wrapper for a reply whose "result" key holds one info list item; getResult returns null when the
 * key is missing.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfolistItemResponseModel {
    @SerializedName("result")
    @Expose
    private InfolistItemResultModel result;

    public InfolistItemResultModel getResult() {
        return result;
    }
}
