package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.google.gson.JsonObject;

/**
 * A card section of the show: its title, image and text from the state in "cardInfo".
 */
public class ActivityVovCardSection extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsonObject card = jsonExtra("cardInfo");
        showText(R.id.vovTitleTxtView, text(card, "title"));
        showImage(text(card, "imageUrl"));
        showText(R.id.vovBodyTxtView, text(card, "text"));
    }
}
