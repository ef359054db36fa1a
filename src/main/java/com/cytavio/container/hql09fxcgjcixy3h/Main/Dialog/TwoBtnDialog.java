/*
 * Extends ConfirmDialog by making the layout's cancel text visible and sending each button to its
 * own listener. The confirm button is wired by registering a ConFirmDialogListener in the parent.
 * Confirm clicks reach OnConfirmListener, or dismiss the dialog if none is set. Cancel clicks do
 * the same with OnCancelListener.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * A question with a confirm and a cancel button. Without a cancel listener, cancel just closes it.
 */
public class TwoBtnDialog extends ConfirmDialog {
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public TwoBtnDialog(Context context) {
        super(context);
        // The cancel view belongs to dialog_confirm, which the superclass constructor has already
        // loaded, so it can be found here.
        TextView cancelBtn = findViewById(R.id.cancelBtnTxt);
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        // A later call to setConFirmDialogListener on this dialog would replace this bridge, and
        // OnConfirmListener would then never be called.
        setConFirmDialogListener(new ConFirmDialogListener() {
            @Override
            public void onConfirm() {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setConfirmBtnText(String text) {
        confirmBtn.setText(text);
    }

    public void setConfirmBtnTextColor(int color) {
        confirmBtn.setTextColor(color);
    }

    /**
     * Tints the confirm button's background, the same as setBtnBackgroundColor.
     */
    public void setConfirmBtnColor(int color) {
        setBtnBackgroundColor(color);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    /**
     * This overloads Dialog.setOnCancelListener, which takes DialogInterface.OnCancelListener.
     * Only the cancel button calls the nested type; a back press still goes through Dialog's own
     * cancel listener.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }
}
