/*
 * Holds the image address and web address the server answers for a posted code, as the result of
 * QRResponseModel.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QRResultModel {
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("webUrl")
    @Expose
    private String webUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
