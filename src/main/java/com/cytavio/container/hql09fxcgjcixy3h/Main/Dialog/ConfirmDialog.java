/*
 * Builds a titleless dialog from dialog_confirm with an image, a message and a confirm button. A
 * click on the button either calls the registered ConFirmDialogListener or, when none is set,
 * dismisses the dialog. The setters restyle the views after construction. The view fields are
 * protected so TwoBtnDialog can restyle the same button.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * A message with an icon and one confirm button. Without a listener the button just closes it.
 */
public class ConfirmDialog extends Dialog {
    protected final ImageView imageView;
    protected final TextView messageTxt;
    protected final TextView confirmBtn;
    private ConFirmDialogListener conFirmDialogListener;

    public interface ConFirmDialogListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView; otherwise Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        imageView = findViewById(R.id.confirmDialogImg);
        messageTxt = findViewById(R.id.confirmDialogTxt);
        confirmBtn = findViewById(R.id.confirmBtnTxt);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener takes over closing the dialog, so the dialog stays open unless the
                // listener dismisses it.
                if (conFirmDialogListener != null) {
                    conFirmDialogListener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setConfirmDialogText(String text) {
        messageTxt.setText(text);
    }

    public void setConfirmDialogImg(int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    public void setConfirmDialogImgColor(int color) {
        // SRC_IN keeps the image's shape and replaces its colours with the given colour.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setBtnBackgroundColor(int color) {
        // mutate() gives this button its own drawable state, so the tint does not spread to other
        // views that share the same background drawable.
        confirmBtn.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setConFirmDialogListener(ConFirmDialogListener listener) {
        conFirmDialogListener = listener;
    }
}
