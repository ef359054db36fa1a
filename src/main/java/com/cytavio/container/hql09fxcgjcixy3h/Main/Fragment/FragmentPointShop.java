/*
 * Shows the user's point balance and coupons, and buys a coupon once the user confirms. reload
 * clears the row container and, when a login token exists, sends two independent requests. One
 * fetches the balance, whose row is pinned to the top. The other fetches the coupons: buyable ones
 * become tappable rows and the rest become dimmed rows. A tap goes through confirmBuy to buyItem,
 * and a successful purchase calls reload so the whole list is rebuilt; both fields are set in
 * onCreateView and must exist before reload or buyItem runs.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.TwoBtnDialog;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Listener.BuyItemListener;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Listener.ItemReloadListener;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CouponItemResultModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.CouponResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The point shop: how coupons are handed out ("receivingDesc"), the user's points, the coupons
 * still to buy and then those already bought. A tap on a coupon to buy asks first, then buys it.
 */
public class FragmentPointShop extends Fragment implements BuyItemListener, ItemReloadListener {
    /**
     * Created in onCreateView; token() reads the login token through it on every call, so a
     * changed token is used by the next request.
     */
    private SharedPreferenceUtil sharedPreferenceUtil;
    /**
     * Row container returned by setHeader; every balance and coupon row is added here, and reload
     * empties it first.
     */
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        sharedPreferenceUtil = new SharedPreferenceUtil(getContext());
        // getArguments() must hold "title" and "receivingDesc"; a fragment created without
        // arguments gets null here and throws a NullPointerException.
        list = ListRowUtil.setHeader(view, getArguments().getString("title"), getArguments().getString("receivingDesc"));
        // Loading runs each time the view is created, so coming back to this screen fetches fresh
        // data.
        reload();
        return view;
    }

    private String token() {
        return sharedPreferenceUtil.getUserEventToken();
    }

    @Override
    public void reload() {
        // Clearing first keeps a reload after a purchase from stacking new rows on top of the old
        // ones.
        list.removeAllViews();
        // An empty token means no login: a single row asks the user to log in, and neither request
        // is sent.
        if ("".equals(token())) {
            ListRowUtil.addRow(list, getString(R.string.required_login), "", null);
            return;
        }
        RetrofitUtil.restAPIService.getPoint(token(), EtcUtil.getLocale(getContext())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isAdded() guards getString and the list, since the reply can arrive after the
                // fragment has left its activity; any code other than 200 adds no balance row.
                if (response.code() == 200 && isAdded()) {
                    try {
                        JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("result");
                        // For a result such as {"point": 1200} the row reads "1200 P".
                        View row = ListRowUtil.addRow(list, getString(R.string.my_point), result.get("point").getAsString() + " P", null);
                        // addRow appends at the end, so the row is moved to index 0; it then stays
                        // first even when the coupon rows arrived earlier.
                        list.removeView(row);
                        list.addView(row, 0);
                    } catch (IOException e) {
                        // the balance row stays away
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        RetrofitUtil.restAPIService.getCoupons(token(), EtcUtil.getLocale(getContext())).enqueue(new Callback<CouponResponseModel>() {
            @Override
            public void onResponse(Call<CouponResponseModel> call, Response<CouponResponseModel> response) {
                if (response.code() == 200 && isAdded()) {
                    // Coupons in the possible list show their point price and open the
                    // confirmation when tapped; coupon is final, so each listener keeps its own
                    // item.
                    for (final CouponItemResultModel coupon : response.body().getResult().getPossibleList()) {
                        ListRowUtil.addRow(list, coupon.getTitle(), coupon.getPoint() + " P", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmBuy(coupon);
                            }
                        });
                    }
                    // Coupons in the impossible list show the coupon_used text instead of a price,
                    // have no click listener and are drawn at half opacity.
                    for (CouponItemResultModel coupon : response.body().getResult().getImpossibleList()) {
                        ListRowUtil.addRow(list, coupon.getTitle(), getString(R.string.coupon_used), null).setAlpha(0.5f);
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponResponseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Shows a two-button dialog whose text is coupon_buy_confirm filled with the title and point
     * price; only the confirm button is wired here, and it closes the dialog before buying by the
     * coupon's id.
     */
    private void confirmBuy(final CouponItemResultModel coupon) {
        final TwoBtnDialog dialog = new TwoBtnDialog(getContext());
        dialog.setConfirmDialogText(getString(R.string.coupon_buy_confirm, coupon.getTitle(), coupon.getPoint()));
        dialog.setConfirmBtnText(getString(R.string.yes));
        dialog.setOnConfirmListener(new TwoBtnDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                buyItem(coupon.get_id());
            }
        });
        dialog.show();
    }

    /**
     * Posts the purchase with the token and locale; called as the BuyItemListener method, it buys
     * without the confirmation step.
     */
    @Override
    public void buyItem(String itemID) {
        RetrofitUtil.restAPIService.buyCoupon(token(), EtcUtil.getLocale(getContext()), itemID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded()) {
                    return;
                }
                // A 200 reply rebuilds the whole list, so the balance and both coupon lists show
                // the purchase; any other code shows the coupon_point_short message.
                if (response.code() == 200) {
                    reload();
                } else {
                    Toast.makeText(getContext(), getString(R.string.coupon_point_short), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getContext(), getString(R.string.forgot_pw_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
