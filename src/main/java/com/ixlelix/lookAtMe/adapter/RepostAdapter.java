/*
 * Binds a list of reposts, one row each and no header. Each row shows a round profile photo, a
 * post thumbnail, the username and post title, and a video frame shown only when the repost has a
 * video URL. Taps on the row are forwarded to the OnRepostClicked callback with the Repost itself,
 * and taps on the delete button with the row position.
 */
package com.ixlelix.lookAtMe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.callback.OnRepostClicked;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.dao.Repost;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RepostAdapter extends RecyclerView.Adapter<RepostAdapter.RepostHolder> {

    private Context context;
    private List<Repost> list;
    private OnRepostClicked onRepostClicked;

    public RepostAdapter(Context context, List<Repost> list, OnRepostClicked onRepostClicked) {
        this.context = context;
        this.list = list;
        this.onRepostClicked = onRepostClicked;
    }

    @Override
    public RepostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_repost, parent, false);
        return new RepostHolder(view);
    }

    @Override
    public void onBindViewHolder(RepostHolder holder, final int position) {
        // The position maps straight to the list index, since there is no header row.
        final Repost repost = list.get(position);

        Picasso.get()
                .load(repost.getProfilePhotoUrl())
                .transform(new CircleTransform())
                .fit()
                .centerCrop()
                .into(holder.img_profile);

        Picasso.get()
                .load(repost.getThumbUrl())
                .fit()
                .centerCrop()
                .into(holder.img_post);

        holder.txt_username.setText(repost.getUserName());
        holder.txt_post.setText(repost.getPostTitle());

        // TextUtils.isEmpty is true for both null and "", so either one hides the video frame.
        // Setting visibility on both branches also resets a recycled row.
        if (TextUtils.isEmpty(repost.getVideoUrl()))
            holder.fl_video.setVisibility(View.GONE);
        else
            holder.fl_video.setVisibility(View.VISIBLE);

        // Listeners are reassigned on every bind so a recycled row reports its current repost, and
        // a null callback makes taps do nothing.
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRepostClicked != null) {
                    onRepostClicked.repostClicked(repost);
                }
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRepostClicked != null) {
                    // This passes the position captured when the row was bound, not the Repost
                    // object.
                    onRepostClicked.repostDeleted(position);
                }
            }
        });
    }

    public class RepostHolder extends RecyclerView.ViewHolder {

        private ImageView img_profile, img_post;
        private TextView txt_username, txt_post;
        private Button btn_delete;
        private LinearLayout ll_main;
        private FrameLayout fl_video;

        public RepostHolder(View itemView) {
            super(itemView);
            img_profile = itemView.findViewById(R.id.cell_repost_img_profile);
            img_post = itemView.findViewById(R.id.cell_repost_img_post);
            txt_username = itemView.findViewById(R.id.cell_repost_txt_user);
            txt_post = itemView.findViewById(R.id.cell_repost_txt_post);
            btn_delete = itemView.findViewById(R.id.cell_repost_btn_delete);
            ll_main = itemView.findViewById(R.id.cell_repost_ll);
            fl_video = itemView.findViewById(R.id.cell_repost_fl_video);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }
}
