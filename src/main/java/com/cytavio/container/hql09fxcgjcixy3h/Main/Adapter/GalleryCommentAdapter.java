/*
 * Adds nothing to TimelineCommentAdapter except a constructor that takes gallery comment models.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter;

import android.content.Context;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.UserReportDialog;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.GalleryCommentModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * The comments under a gallery post.
 */
public class GalleryCommentAdapter extends TimelineCommentAdapter {
    public GalleryCommentAdapter(Context context, ArrayList<GalleryCommentModel> comments, SharedPreferenceUtil sharedPreferenceUtil,
                                 CommentDeleteListener commentDeleteListener, ReloadListener reloadListener, UserReportDialog reportDialog,
                                 UserReportDialog.BlockItemClickListener blockItemClickListener) {
        // Reorders its arguments, which differ in order from BoardCommentAdapter's, into the super
        // constructor's order: context, comments, preferences and report dialog, then the delete,
        // reload and block listeners.
        super(context, comments, sharedPreferenceUtil, reportDialog, commentDeleteListener, reloadListener, blockItemClickListener);
    }
}
