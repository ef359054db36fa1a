/*
 * Gson target for a coupon response: BaseResponseModel's fields plus a "result" object decoded
 * into CouponResultModel, which holds possibleList and impossibleList.
 */
package com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponResponseModel extends BaseResponseModel {

    @SerializedName("result")
    @Expose
    private CouponResultModel result;

    public CouponResultModel getResult() {
        return result;
    }

    public void setResult(CouponResultModel result) {
        this.result = result;
    }

    protected CouponResponseModel() {
        super(null);
    }
}
