/*
 * Builds one row for each string of R.array.report_reasons inside a titleless dialog. A tap on a
 * row passes its 1-based position, the current block type and the comment id to
 * BlockItemClickListener. The type and the comment id are read at tap time, so the setters take
 * effect as long as they are called before the user taps.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.Util.ListRowUtil;

/**
 * Asks why a post ("item") or a comment is reported; the chosen reason (its position in
 * R.array.report_reasons, from 1) goes to the listener with the type and the comment's id.
 */
public class UserReportDialog extends Dialog {
    /**
     * Defaults to "item". commentId stays null until setCommentId is called.
     */
    private String blockType = "item";
    private String commentId;
    private BlockItemClickListener blockItemClickListener;

    public interface BlockItemClickListener {
        void blockItemClick(int reason, String type, String commentId);
    }

    public UserReportDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_user_report);
        LinearLayout reasons = findViewById(R.id.reportReasonLinear);
        String[] texts = context.getResources().getStringArray(R.array.report_reasons);
        for (int i = 0; i < texts.length; i++) {
            // Each row keeps its own number in this final variable, so a tap on the third string
            // reports 3.
            final int reason = i + 1;
            ListRowUtil.addRow(reasons, texts[i], "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, a tap does nothing. The dialog never dismisses itself,
                    // so the listener must close it.
                    if (blockItemClickListener != null) {
                        blockItemClickListener.blockItemClick(reason, blockType, commentId);
                    }
                }
            });
        }
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setBlockItemClickListener(BlockItemClickListener listener) {
        blockItemClickListener = listener;
    }
}
