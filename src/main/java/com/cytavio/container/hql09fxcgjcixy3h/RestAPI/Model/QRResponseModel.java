/*
 * Wraps the qr call's JSON so its "result" object is read as a QRResultModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QRResponseModel {
    @SerializedName("result")
    @Expose
    private QRResultModel result;

    public QRResultModel getResult() {
        return result;
    }
}
