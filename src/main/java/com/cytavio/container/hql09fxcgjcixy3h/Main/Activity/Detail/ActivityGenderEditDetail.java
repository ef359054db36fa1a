/*
 * Lets the user choose one of three gender codes ("m", "f", "x") for a profile and save it.
 * onCreate reads the profile key and the serialized profile map from the launching Intent, seeds
 * gender from the map's "gender" entry and highlights the matching option. Each option tap
 * recolours the three options through setMale, setFemale or setOtherGender and records its code.
 * The confirm tap runs updateGender, which writes the code into the map under the passed key and
 * then either returns the map to the caller or posts it to the edit-profile endpoint.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityGenderEditDetail extends AppCompatActivity implements View.OnClickListener {
    LinearLayout maleLinear, femaleLinear, otherGenderLinear;
    TextView maleTxt, femaleTxt, otherGenderTxt;
    TextView genderConfirmTxt;
    ImageView backBtnImgView;
    SharedPreferenceUtil prefUtil;

    /**
     * Currently selected gender code; an empty string or null means nothing is chosen, and
     * updateGender then does nothing.
     */
    String gender = "";
    String profileKey = "";

    /**
     * Whole profile map from the caller; onCreate replaces this empty instance with the Intent's
     * copy, and it is later returned or sent to the server in full.
     */
    HashMap<String, String>
            profileKeyMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_edit_detail);
        this.prefUtil = new SharedPreferenceUtil(this);

        profileKey = getIntent().getStringExtra("key");
        profileKeyMap = (HashMap<String, String>) getIntent().getSerializableExtra("profileKeyMap");

        // An empty entry leaves gender as "". A missing key makes get return null, "".equals(null)
        // is false, so gender becomes null and the null check below skips highlighting.
        if(!"".equals(profileKeyMap.get("gender"))){
            gender = profileKeyMap.get("gender");
        }else{
            gender = "";
        }

        backBtnImgView = findViewById(R.id.backbtnImgView);
        backBtnImgView.setColorFilter(getResources().getColor(R.color.cytavioBlack));
        backBtnImgView.setOnClickListener(this);

        maleLinear = findViewById(R.id.maleLinear);
        maleLinear.setOnClickListener(this);
        femaleLinear = findViewById(R.id.femaleLinear);
        femaleLinear.setOnClickListener(this);
        otherGenderLinear = findViewById(R.id.otherGenderLinear);
        otherGenderLinear.setOnClickListener(this);

        maleTxt = findViewById(R.id.maleTxt);
        femaleTxt = findViewById(R.id.femaleTxt);
        otherGenderTxt = findViewById(R.id.otherGenderTxt);

        genderConfirmTxt = findViewById(R.id.genderConfirmTxt);
        genderConfirmTxt.setOnClickListener(this);

        if (gender != null) {
            // Lowercasing lets stored "M", "F" or "X" match too; any other code leaves every
            // option in its layout default look.
            String lowGender = gender.toLowerCase();
            switch (lowGender) {
                case "m":
                    setMale();
                    break;
                case "f":
                    setFemale();
                    break;
                case "x":
                    setOtherGender();
                    break;
            }
        }

    }

    /**
     * Tints the male background with the preference key colour using SRC_IN, so the drawable keeps
     * its shape but takes that colour, and clears the other two options back to no filter and
     * #A5A5A5 text. The female and other-gender methods mirror this, so after any call exactly one
     * option is highlighted.
     */
    private void setMale() {
        maleLinear.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()),
                PorterDuff.Mode.SRC_IN
        );
        maleTxt.setTextColor(Color.parseColor(prefUtil.getKeyColor()));

        femaleLinear.getBackground().setColorFilter(
                null
        );
        femaleTxt.setTextColor(Color.parseColor("#A5A5A5"));

        otherGenderLinear.getBackground().setColorFilter(
                null
        );
        otherGenderTxt.setTextColor(Color.parseColor("#A5A5A5"));
    }

    private void setFemale() {
        femaleLinear.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()),
                PorterDuff.Mode.SRC_IN
        );
        femaleTxt.setTextColor(Color.parseColor(prefUtil.getKeyColor()));

        maleLinear.getBackground().setColorFilter(
                null
        );
        maleTxt.setTextColor(Color.parseColor("#A5A5A5"));

        otherGenderLinear.getBackground().setColorFilter(
                null
        );
        otherGenderTxt.setTextColor(Color.parseColor("#A5A5A5"));
    }

    private void setOtherGender() {
        otherGenderLinear.getBackground().setColorFilter(Color.parseColor(prefUtil.getKeyColor()),
                PorterDuff.Mode.SRC_IN
        );
        otherGenderTxt.setTextColor(Color.parseColor(prefUtil.getKeyColor()));

        femaleLinear.getBackground().setColorFilter(
                null
        );
        femaleTxt.setTextColor(Color.parseColor("#A5A5A5"));

        maleLinear.getBackground().setColorFilter(
                null
        );
        maleTxt.setTextColor(Color.parseColor("#A5A5A5"));
    }

    private void updateGender() {
        if (gender != null && !"".equals(gender)) {
            // The chosen code is stored under the key passed in the "key" extra, not necessarily
            // under "gender".
            profileKeyMap.put(profileKey, gender);

            // When the current event id forces the profile, nothing is sent: the updated map goes
            // back in the "tempProfileMap" extra with RESULT_OK.
            if(prefUtil.getForceProfile(prefUtil.getEventId())){
                Intent resultIntent = new Intent();
                resultIntent.putExtra("tempProfileMap", profileKeyMap);
                setResult(RESULT_OK, resultIntent);
                finish();
                return;
            }

            // The map becomes the JSON body, sent with the user's event token and the current
            // locale.
            JSONObject objectMap = new JSONObject(profileKeyMap);

            Call<ResponseBody> call = RetrofitUtil.restAPIService.editProfile(prefUtil.getUserEventToken(), EtcUtil.getLocale(this),objectMap);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only HTTP 200 finishes with RESULT_OK; any other status, like a failed call,
                    // leaves the activity open.
                    if (response.code() == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtnImgView:
                // Leaving without setResult gives the caller the default RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.maleLinear:
                setMale();
                // Only the field changes here; nothing is saved until the confirm tap, and these
                // codes are the ones onCreate's switch recognises.
                gender = "m";
                break;
            case R.id.femaleLinear:
                setFemale();
                gender = "f";
                break;
            case R.id.otherGenderLinear:
                setOtherGender();
                gender = "x";
                break;
            case R.id.genderConfirmTxt:
                updateGender();
                break;
        }
    }
}
