package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.VOV;

import android.os.Bundle;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.google.gson.JsonObject;

/**
 * An image sent by the control server ("object": its title and the image address in "value").
 */
public class ActivityVovImage extends ActivityVovBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsonObject object = jsonExtra("object");
        showText(R.id.vovTitleTxtView, text(object, "title"));
        showImage(text(object, "value"));
    }
}
