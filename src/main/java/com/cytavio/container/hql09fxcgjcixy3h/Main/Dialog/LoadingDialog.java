package com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * A spinner shown while something loads; its title says what.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
    }
}
