package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.google.gson.JsonObject;

/**
 * A text sent by the control server ("object": its title and the text in "value").
 */
public class ActivityVovText extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsonObject object = jsonExtra("object");
        showText(R.id.vovTitleTxtView, text(object, "title"));
        showText(R.id.vovBodyTxtView, text(object, "value"));
    }
}
