/*
 * Wrapper for a reply whose "result" key holds one board post; getResult returns null when that
 * key is absent.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BoardItemResponseModel {
    @SerializedName("result")
    @Expose
    private BoardItemResultModel result;

    public BoardItemResultModel getResult() {
        return result;
    }
}
