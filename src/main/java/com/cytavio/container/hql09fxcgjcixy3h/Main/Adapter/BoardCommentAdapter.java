/*
 * Adds nothing to TimelineCommentAdapter except a constructor that takes bulletin comment models.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter;

import android.content.Context;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.UserReportDialog;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.BoardItemCommentModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The comments under a bulletin.
 */
public class BoardCommentAdapter extends TimelineCommentAdapter {
    public BoardCommentAdapter(Context context, ArrayList<BoardItemCommentModel> comments, CommentDeleteListener commentDeleteListener,
                               SharedPreferenceUtil sharedPreferenceUtil, UserReportDialog reportDialog, ReloadListener reloadListener,
                               UserReportDialog.BlockItemClickListener blockItemClickListener) {
        // Reorders its arguments into the super constructor's order: context, comments,
        // preferences and report dialog, then the delete, reload and block listeners.
        super(context, comments, sharedPreferenceUtil, reportDialog, commentDeleteListener, reloadListener, blockItemClickListener);
    }
}
