/*
 * Binds post comments into rows of the item_comment layout and routes each row's menu actions to
 * collaborators the caller supplies. Deletion is handed to a CommentDeleteListener, and reporting
 * goes to one UserReportDialog shared by all rows. Blocking is sent to the server from here, and
 * ReloadListener is called when it succeeds. The preferences supply the time zone for dates and
 * the user event token, which both gates the menu and authorises the block request.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavio.container.hql09fxcgjcixy3h.Main.Dialog.UserReportDialog;
import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.BoardItemCommentModel;
import com.cytavio.container.hql09fxcgjcixy3h.Util.EtcUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.RetrofitUtil;
import com.cytavio.container.hql09fxcgjcixy3h.Util.SharedPreferenceUtil;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments under a post: writer, date and text. A comment's "More" offers its writer to
 * delete it, and others to report it or to block its writer, after which the post is reloaded.
 */
public abstract class TimelineCommentAdapter extends RecyclerView.Adapter<TimelineCommentAdapter.CommentViewHolder> {
    private final Context context;
    /**
     * The caller's list, not a copy; after changing it the caller must notify the adapter for the
     * rows to match.
     */
    private final List<? extends BoardItemCommentModel> comments;
    private final SharedPreferenceUtil sharedPreferenceUtil;
    private final UserReportDialog reportDialog;
    /**
     * Receives the comment's id; the deletion itself is up to the listener.
     */
    private final CommentDeleteListener commentDeleteListener;
    /**
     * Called only after a block request returns 200.
     */
    private final ReloadListener reloadListener;
    private final UserReportDialog.BlockItemClickListener blockItemClickListener;

    public interface CommentDeleteListener {
        void deleteComment(String commentId);
    }

    public interface ReloadListener {
        void reload();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView body;
        final TextView more;

        CommentViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.commentNameTxtView);
            date = view.findViewById(R.id.commentDateTxtView);
            body = view.findViewById(R.id.commentBodyTxtView);
            more = view.findViewById(R.id.commentMoreTxtView);
        }
    }

    /**
     * Protected, so only subclasses create it; BoardCommentAdapter and GalleryCommentAdapter pass
     * their arguments through in this order.
     */
    protected TimelineCommentAdapter(Context context, List<? extends BoardItemCommentModel> comments, SharedPreferenceUtil sharedPreferenceUtil,
                                     UserReportDialog reportDialog, CommentDeleteListener commentDeleteListener, ReloadListener reloadListener,
                                     UserReportDialog.BlockItemClickListener blockItemClickListener) {
        this.context = context;
        this.comments = comments;
        this.sharedPreferenceUtil = sharedPreferenceUtil;
        this.reportDialog = reportDialog;
        this.commentDeleteListener = commentDeleteListener;
        this.reloadListener = reloadListener;
        this.blockItemClickListener = blockItemClickListener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        final BoardItemCommentModel comment = comments.get(position);
        holder.name.setText(comment.getAccountName());
        holder.date.setText(EtcUtil.convertedServerDate(comment.getCreateDt(), sharedPreferenceUtil.getTimeZone()));
        holder.body.setText(comment.getComment());
        // Only an empty stored token hides the button. Because the test is "".equals(token), a
        // null token leaves the button visible.
        holder.more.setVisibility("".equals(sharedPreferenceUtil.getUserEventToken()) ? View.GONE : View.VISIBLE);
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each click and anchored under the row's More view, so
                // isDeletable is read at click time.
                PopupMenu menu = new PopupMenu(context, holder.more, Gravity.BOTTOM);
                // Deletable comments get the delete menu and all others get the reply menu. The
                // listener below matches items by id, so only deleteItem, reportMenu and
                // blockUserMenu trigger an action.
                menu.getMenuInflater().inflate(comment.isDeletable() ? R.menu.menu_item_delete : R.menu.menu_gallery_reply, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.deleteItem) {
                            commentDeleteListener.deleteComment(comment.get_id());
                        } else if (item.getItemId() == R.id.reportMenu) {
                            // The dialog is shared, so all three setters must run before show;
                            // otherwise the dialog would act on the comment set by the previous
                            // row.
                            reportDialog.setBlockType("comment");
                            reportDialog.setCommentId(comment.get_id());
                            reportDialog.setBlockItemClickListener(blockItemClickListener);
                            reportDialog.show();
                        } else if (item.getItemId() == R.id.blockUserMenu) {
                            blockWriter(comment.getAccountId());
                        }
                        // Returns false for every item, handled or not, so the click is reported
                        // as not consumed.
                        return false;
                    }
                });
                menu.show();
            }
        });
    }

    /**
     * Sends the block request for the writer's account with the user token and locale. The list is
     * reloaded only on a 200 response; other statuses and network failures change nothing and show
     * nothing.
     */
    private void blockWriter(String accountId) {
        RetrofitUtil.restAPIService.blockUser(sharedPreferenceUtil.getUserEventToken(), accountId, EtcUtil.getLocale(context)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    reloadListener.reload();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per comment in the caller's list.
        return comments.size();
    }
}
