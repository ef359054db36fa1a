/*
 * Shows a titleless dialog with a title, a subtitle, a frame for a view the caller supplies, an
 * image that can be shown or hidden, and a close text. A click on the close text only calls
 * cancelJelly on the registered listener. The dialog does not dismiss itself, so with no listener
 * the close text does nothing. setInnerView moves the given view into the frame, first taking it
 * from any parent it has.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.R;

/**
 * The jelly suggestion: a title, a subtitle, the screen's own content and a close button that
 * declines the suggestion. A thank-you image can cover the content once the user answered.
 */
public class SuggestDialog extends Dialog {
    private final TextView titleTxt;
    private final TextView subTitleTxt;
    private final FrameLayout innerFrame;
    private final ImageView jellyMsgImg;
    private SendJellyPointListener sendJellyPointListener;

    public interface SendJellyPointListener {
        void cancelJelly();
    }

    public SuggestDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_suggest);
        titleTxt = findViewById(R.id.suggestTitleTxt);
        subTitleTxt = findViewById(R.id.suggestSubTitleTxt);
        innerFrame = findViewById(R.id.suggestInnerFrame);
        jellyMsgImg = findViewById(R.id.suggestJellyMsgImg);
        findViewById(R.id.suggestCloseTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog is left to the listener, so cancelJelly must dismiss it if it
                // should go away.
                if (sendJellyPointListener != null) {
                    sendJellyPointListener.cancelJelly();
                }
            }
        });
    }

    public void setSendJellyPointListener(SendJellyPointListener listener) {
        sendJellyPointListener = listener;
    }

    public void setDialogTitle(String title) {
        titleTxt.setText(title);
    }

    public void setDialogSubTitle(String subTitle) {
        subTitleTxt.setText(subTitle);
    }

    public void setInnerView(View view) {
        // A view can have only one parent, and addView throws if the view is still attached
        // elsewhere, so it is detached from its current parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing the frame first makes repeated calls replace the content instead of stacking
        // views.
        innerFrame.removeAllViews();
        innerFrame.addView(view);
    }

    public void setJellyMessage(int drawableRes) {
        jellyMsgImg.setImageResource(drawableRes);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden image takes no room in the layout.
     */
    public void setJellyMsgVisibility(boolean visible) {
        jellyMsgImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
