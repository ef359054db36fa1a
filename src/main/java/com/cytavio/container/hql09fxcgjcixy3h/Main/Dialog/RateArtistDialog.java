/*
 * Shows a titleless star-rating dialog whose confirm text passes the current rating to
 * OnConfirmListener as an int. Without a listener the click does nothing. The dialog never
 * dismisses itself.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * Asks for a score of one to five stars; confirming hands the whole stars to the listener.
 */
public class RateArtistDialog extends Dialog {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(int score);
    }

    public RateArtistDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        // Declared final so the click handler can read the bar's rating at the moment of the tap.
        final SimpleRatingBar ratingBar = findViewById(R.id.rateDialogRatingBar);
        findViewById(R.id.rateDialogConfirmTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmListener != null) {
                    // The cast truncates, so a rating of 3.5 is sent as 3.
                    onConfirmListener.onConfirm((int) ratingBar.getRating());
                }
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }
}
