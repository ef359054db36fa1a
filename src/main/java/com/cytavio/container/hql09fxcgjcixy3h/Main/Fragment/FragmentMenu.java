/*
 * Builds the menu screen from an ArgumentsModel that must be set through setArgumentsModel before
 * the view is created. The event name and duration form the header, followed by a row for each
 * menu in subMenuList and subItemList, each handed to the activity's SubmenuSelectListener on tap.
 * An empty stored event token is treated as a guest, who gets a login row that opens
 * ActivityNewSignUpIntro. Otherwise the profile is requested asynchronously, and its rows are
 * appended to the same list when the response arrives. onCreateView and that callback share the
 * list field.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail.ActivityGenderEditDetail;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Login.ActivityNewSignUpIntro;
import com.cytavio.container.hql09fxcgjcixy3h.Main.Listener.SubmenuSelectListener;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.MenuModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ProfileKeysModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.ProfileResponseModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The menu button's screen: the event's name and dates, the menus that found no tab, and the
 * user's profile (or, for a guest, the way to log in).
 */
public class FragmentMenu extends Fragment {
    /**
     * Held only in memory, not in the fragment's arguments Bundle, so it is null if Android
     * recreates the fragment and this setter is not called again.
     */
    private ArgumentsModel argumentsModel;
    /**
     * Set in onCreateView and appended to later by the profile callback, so the profile rows land
     * below all menu rows.
     */
    private LinearLayout list;

    public void setArgumentsModel(ArgumentsModel argumentsModel) {
        this.argumentsModel = argumentsModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        list = ListRowUtil.setHeader(view, argumentsModel.getEventName(), argumentsModel.getEventDuration());
        // Sub menus come first, then sub items, and both use the same row and tap handling.
        addMenus(argumentsModel.getSubMenuList());
        addMenus(argumentsModel.getSubItemList());
        SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(getContext());
        // Only an empty token counts as a guest. A null token would take the profile branch.
        if ("".equals(sharedPreferenceUtil.getUserEventToken())) {
            ListRowUtil.addRow(list, getString(R.string.login_text), "›", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), ActivityNewSignUpIntro.class));
                }
            });
        } else {
            loadProfile(sharedPreferenceUtil);
        }
        return view;
    }

    /**
     * Each row shows the menu's title with a "›" marker. The hosting activity must implement
     * SubmenuSelectListener.
     */
    private void addMenus(Iterable<MenuModel> menus) {
        for (final MenuModel menu : menus) {
            ListRowUtil.addRow(list, menu.getTitle(), "›", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SubmenuSelectListener) getActivity()).onSubmenuClicked(menu);
                }
            });
        }
    }

    /**
     * Lists the user's name and an entry per profile key with the user's value; the gender key
     * opens its editor.
     */
    private void loadProfile(SharedPreferenceUtil sharedPreferenceUtil) {
        // Sends the stored token and the locale from EtcUtil. On Android, Retrofit delivers this
        // callback on the main thread, so it can add rows directly.
        RetrofitUtil.restAPIService.getProfile(sharedPreferenceUtil.getUserEventToken(), EtcUtil.getLocale(getContext())).enqueue(new Callback<ProfileResponseModel>() {
            @Override
            public void onResponse(Call<ProfileResponseModel> call, Response<ProfileResponseModel> response) {
                // Answers other than 200 are dropped. isAdded() stops getString and startActivity
                // from running on a fragment that is no longer attached to its activity.
                if (response.code() != 200 || !isAdded()) {
                    return;
                }
                // Declared final so the gender editor receives the same map the rows below were
                // built from.
                final HashMap<String, String> profile = response.body().getResult().getProfile();
                // The name row has no click handler, so it cannot be edited from here.
                ListRowUtil.addRow(list, getString(R.string.profile_name), response.body().getResult().getName(), null);
                for (final ProfileKeysModel key : argumentsModel.getProfileKeysList()) {
                    View.OnClickListener edit = null;
                    // Only the key exactly equal to "gender" gets an editor. Every other key shows
                    // as a read-only row.
                    if ("gender".equals(key.getKey())) {
                        edit = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), ActivityGenderEditDetail.class);
                                intent.putExtra("key", key.getKey());
                                // HashMap is Serializable, so the map travels in the Intent as a
                                // Serializable extra.
                                intent.putExtra("profileKeyMap", profile);
                                startActivity(intent);
                            }
                        };
                    }
                    // A key the profile lacks shows an empty value.
                    String value = profile.get(key.getKey());
                    ListRowUtil.addRow(list, key.getTitle(), value == null ? "" : value, edit);
                }
            }

            // Failures are ignored, so the screen keeps its header and menu rows with no profile
            // rows.
            @Override
            public void onFailure(Call<ProfileResponseModel> call, Throwable t) {
            }
        });
    }
}
