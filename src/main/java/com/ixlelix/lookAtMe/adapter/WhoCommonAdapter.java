/*
 * Turns each row of a mixed list into the same cell. A WhoCommonEntity row, or otherwise a
 * UserWhoMostLikedEntity row, is first read into local values, and the cell is then filled from
 * those. typeOfScreen picks whether likes or comments are counted and which icon is shown, and
 * mediaCount turns that count into a percentage. A tap builds a UsersCommonInnerFragment from the
 * row's name, id, picture and full name and hands it to OnChangeFragment. The list is held by
 * reference, so rows the caller adds to it appear after a notify call, and loadMoreAskedAt keeps
 * one load request per list length.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.UserWhoMostLikedEntity;
import com.ixlelix.lookAtMe.entity.WhoCommonEntity;
import com.ixlelix.lookAtMe.fragment.UsersCommonInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The ranked users of the who-liked-most or who-commented-most screen, one row each: the user, the
 * number of likes (or comments) and that number as a percentage of the owner's posts. Rows are the
 * database's UserWhoMostLikedEntity or the backend pages' WhoCommonEntity. Binding the last row asks
 * the listener for more, once per list length.
 */
public class WhoCommonAdapter extends RecyclerView.Adapter<WhoCommonAdapter.WhoCommonHolder> {

    private Activity activity;
    /**
     * Holds rows of either entity type; the constructor stores the caller's list itself, not a
     * copy.
     */
    private List<Object> list;
    /**
     * Only "BUNDLE_MOST_LIKED" selects likes; any other value, null included, selects comments.
     */
    private String typeOfScreen;
    /**
     * The divisor of the percentage; zero or less hides the percentage on every row.
     */
    private int mediaCount;
    private OnChangeFragment onChangeFragment;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * -1 until the first request; after that, the list size at the moment onLoadMore was last
     * called.
     */
    private int loadMoreAskedAt = -1;

    public WhoCommonAdapter(Activity activity, List<Object> list, String typeOfScreen, int mediaCount, OnChangeFragment onChangeFragment) {
        this.activity = activity;
        this.list = list;
        this.typeOfScreen = typeOfScreen;
        this.mediaCount = mediaCount;
        this.onChangeFragment = onChangeFragment;
    }

    @NonNull
    @Override
    public WhoCommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_who_common, parent, false);
        return new WhoCommonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WhoCommonHolder holder, int position) {
        // state starts as null because only WhoCommonEntity rows carry a follow state.
        String id, username, fullName, picture, state = null;
        long likeCount, commentCount;
        Object row = list.get(position);
        if (row instanceof WhoCommonEntity) {
            WhoCommonEntity entity = (WhoCommonEntity) row;
            id = entity.getId();
            username = entity.getUsername();
            fullName = entity.getFull_name();
            picture = entity.getProfile_picture();
            state = entity.getState();
            likeCount = entity.getLikeCount();
            commentCount = entity.getCommentCount();
        } else {
            UserWhoMostLikedEntity entity = (UserWhoMostLikedEntity) row;
            id = entity.getId();
            username = entity.getUsername();
            fullName = entity.getFull_name();
            picture = entity.getProfile_picture();
            likeCount = entity.getLikeCount();
            commentCount = entity.getCommentCount();
        }

        // equals is called on the constant, so a null typeOfScreen simply counts as the comments
        // screen.
        boolean mostLiked = "BUNDLE_MOST_LIKED".equals(typeOfScreen);
        long count = mostLiked ? likeCount : commentCount;

        if (picture != null && picture.length() > 0) {
            Picasso.get().load(picture)
                    .placeholder(R.drawable.ic_unknown)
                    .transform(new CircleTransform())
                    .fit()
                    .centerCrop()
                    .into(holder.img_profile);
        } else {
            // Holders are reused, so the picture is reset here; without this, a row with no
            // picture would show the previous user's.
            holder.img_profile.setImageResource(R.drawable.ic_unknown);
        }
        holder.txt_username.setText(username);
        // Visibility is set both ways for the same reason: a reused holder may have hidden the
        // full name.
        if (fullName != null && fullName.length() > 0) {
            holder.txt_fullname.setText(fullName);
            holder.txt_fullname.setVisibility(View.VISIBLE);
        } else {
            holder.txt_fullname.setVisibility(View.GONE);
        }
        holder.img_comment.setImageResource(mostLiked ? R.drawable.ic_like : R.drawable.ic_comment);
        holder.txt_count.setText(ProjectUtility.format(count));

        // The share of the owner's posts: 21 likes on 24 posts gives 87.5 %. Unknown without posts.
        if (mediaCount > 0) {
            // Multiplying by 100f makes the division use floats, so 3 comments on 8 posts give
            // 37.5 rather than 0 before formatting.
            holder.txt_percent.setText(String.valueOf(ProjectUtility.formatFloatValue(count * 100f / mediaCount)));
            holder.txt_percent.setVisibility(View.VISIBLE);
            holder.txt_fix_percent.setText("%");
            holder.txt_fix_percent.setVisibility(View.VISIBLE);
        } else {
            holder.txt_percent.setVisibility(View.GONE);
            holder.txt_fix_percent.setVisibility(View.GONE);
        }

        // Only the backend's rows know the follow state.
        if (state != null && state.length() > 0) {
            holder.btn_follow_unfollow.setText(state);
            holder.btn_follow_unfollow.setVisibility(View.VISIBLE);
        } else {
            holder.btn_follow_unfollow.setVisibility(View.GONE);
        }

        // The listener captures this row's values, so a new one is set on every bind of a reused
        // holder.
        holder.itemView.setOnClickListener(view -> {
            UsersCommonInnerFragment fragment = new UsersCommonInnerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_USERS_COMMON_INNER_USERNAME", username);
            bundle.putString("BUNDLE_USERS_COMMON_INNER_USERID", id);
            bundle.putString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC", picture);
            bundle.putString("BUNDLE_USERS_COMMON_INNER_FULLNAME", fullName);
            fragment.setArguments(bundle);
            if (onChangeFragment != null)
                onChangeFragment.changeFragment(fragment, true, "fragment");
        });

        // One request per list size. With 20 rows, binding row 19 asks and stores 20, and binding
        // it again asks nothing. Once the list grows to 40, binding row 39 asks again.
        if (position == list.size() - 1 && onLoadMoreListener != null && loadMoreAskedAt != list.size()) {
            loadMoreAskedAt = list.size();
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class WhoCommonHolder extends RecyclerView.ViewHolder {
        ImageView img_profile, img_comment;
        TextView txt_username, txt_fullname, txt_count, txt_percent, txt_fix_percent;
        Button btn_follow_unfollow;

        public WhoCommonHolder(@NonNull View itemView) {
            super(itemView);
            img_profile = itemView.findViewById(R.id.cell_who_common_img_profile);
            img_comment = itemView.findViewById(R.id.cell_who_img_comment);
            txt_username = itemView.findViewById(R.id.cell_who_common_txt_username);
            txt_fullname = itemView.findViewById(R.id.cell_who_common_txt_fullname);
            txt_count = itemView.findViewById(R.id.cell_who_common_txt_comment_count);
            txt_percent = itemView.findViewById(R.id.cell_who_common_txt_percent);
            txt_fix_percent = itemView.findViewById(R.id.cell_who_common_txt_fix_percent);
            btn_follow_unfollow = itemView.findViewById(R.id.cell_who_common_btn_follow_unfollow);
        }
    }
}
