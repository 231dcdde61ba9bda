/*
 * Binds a profile screen from one UserCommonInnerEntity. The header row is filled from the
 * entity's counts, name, picture and relation status. Every later row shows one post's
 * low-resolution image, taken from the media list at its position minus one. The relation status
 * also drives a status image through the OnLoadImage listener, so that listener has to be set
 * before the header binds or no image is changed. A tap on the relation button sets
 * instagramOpened before opening the network's app, and the owning screen reads and resets that
 * flag through its getter and setter.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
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
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.UserCommonInnerEntity;
import com.ixlelix.lookAtMe.listeners.OnLoadImage;
import com.ixlelix.lookAtMe.listeners.OnRefreshUserInner;
import com.squareup.picasso.Picasso;

/**
 * A user's profile: position 0 is the header (picture, name, counts and the relation button), the
 * user's posts follow it in the grid. The relation button opens the profile in the network's app,
 * where the follow state can be changed; the fragment asks for it again on its return.
 */
public class UsersCommonInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the relation button's tap sets this to true; nothing in the adapter turns it back, so
     * only setInstagramOpened(false) clears it.
     */
    private boolean instagramOpened = false;
    /**
     * View-type tags returned by getItemViewType; any value other than TYPE_HEADER gets a media
     * cell.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_CONTENT = 1002;
    private Activity activity;
    /**
     * Read afresh on every bind and count, so changes made to this entity appear only after the
     * adapter is notified.
     */
    private UserCommonInnerEntity innerEntity;
    private OnRefreshUserInner onRefreshUserInner;
    /**
     * Receives the status image; while it is null, bindRelation changes no image at all.
     */
    private OnLoadImage onLoadImage;

    public UsersCommonInnerAdapter(Activity activity, UserCommonInnerEntity innerEntity) {
        this.activity = activity;
        this.innerEntity = innerEntity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type that is not TYPE_HEADER inflates the media cell, which matches
        // getItemViewType only ever returning the two tags.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_common_inner, viewGroup, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_common_inner_media, viewGroup, false);
            return new MediaInnerHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderHolder holder = (HeaderHolder) viewHolder;

            // Counts are set only when present; without them the three text views keep the text
            // they already show.
            if (innerEntity.getCounts() != null) {
                holder.txt_follower_count.setText(ProjectUtility.format(innerEntity.getCounts().getFollowed_by()));
                holder.txt_following_count.setText(ProjectUtility.format(innerEntity.getCounts().getFollows()));
                holder.txt_media_count.setText(ProjectUtility.format(innerEntity.getCounts().getMedia()));
            }

            if (innerEntity.getFull_name() != null && innerEntity.getFull_name().length() > 0) {
                holder.txt_fullname.setText(innerEntity.getFull_name());
            }

            if (innerEntity.getProfile_picture() != null && innerEntity.getProfile_picture().length() > 0) {
                Picasso.get()
                        .load(innerEntity.getProfile_picture())
                        .transform(new CircleTransform())
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_unknown)
                        .into(holder.img_profile);
            }

            // Runs on every header bind, so the button and the status image follow the entity's
            // current status after each notify.
            bindRelation(holder.btn_process);
        } else {
            // The header takes position 0, so row n shows media item n - 1; position 3 shows item
            // 2. If the list is null or shorter than that, the cell is left as it is.
            if (innerEntity.getMediaList() != null && innerEntity.getMediaList().size() > position - 1) {
                MediaInnerHolder holder = (MediaInnerHolder) viewHolder;
                MediaEntity entity = innerEntity.getMediaList().get(position - 1);

                Picasso.get()
                        .load(entity.getImages().getLow_resolution().getUrl())
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_image_placeholder)
                        .into(holder.img_media);
            }
        }
    }

    /**
     * The button names what the user can do next in the network's app (follow, unfollow, wait for
     * the request, unblock); it is hidden while the status is unknown and for accounts that can't be
     * reached. The status image follows the rules of the compare-likes profile: a closed account
     * always, blocking and private states only while no post is shown.
     */
    private void bindRelation(Button btn_process) {
        // text stays 0 for a null or unknown status and for closed and blocks-you accounts, and 0
        // is what hides the button below.
        String status = innerEntity.getRelationStatus();
        int text = 0;

        if (status != null) {
            // A closed account always shows its image, matching getItemCount, which then shows no
            // posts.
            if (status.equals("RELATION_STATUS_CLOSED_ACCOUNT")) {
                loadImage(R.drawable.ic_status_closed_account, true);
            } else if (status.equals("RELATION_STATUS_BLOCKS_YOU")) {
                // noMedia decides: with no posts the image is shown, and with some posts the
                // listener's onHideImage is called instead.
                loadImage(R.drawable.ic_status_blocks_you, noMedia());
            } else if (status.equals("RELATION_STATUS_BLOCKING_BY_YOU")) {
                loadImage(R.drawable.ic_status_blocked_by_you, noMedia());
                text = R.string.btn_relation_unblock;
            } else if (status.equals("RELATION_STATUS_UNFOLLOW")) {
                text = R.string.btn_relation_unfollow;
            } else if (status.equals("RELATION_STATUS_FOLLOW")) {
                // Only a private account the user can still follow gets the private-account image;
                // a public one shows the button alone.
                if (innerEntity.isIs_private())
                    loadImage(R.drawable.ic_status_private_account, noMedia());
                text = R.string.btn_relation_follow;
            } else if (status.equals("RELATION_STATUS_REQUESTED")) {
                text = R.string.btn_relation_requested;
            }
        }

        // The listener is cleared as well, so a hidden button keeps no action from an earlier
        // status.
        if (text == 0) {
            btn_process.setVisibility(View.GONE);
            btn_process.setOnClickListener(null);
        } else {
            btn_process.setVisibility(View.VISIBLE);
            btn_process.setText(text);
            btn_process.setOnClickListener(view -> {
                // With no username the tap does nothing, and the flag is not set either.
                if (innerEntity.getUsername() != null && innerEntity.getUsername().length() > 0) {
                    instagramOpened = true;
                    ProjectUtility.openInstagram(activity, innerEntity.getUsername());
                }
            });
        }
    }

    /**
     * True for a null list as well as an empty one.
     */
    private boolean noMedia() {
        return innerEntity.getMediaList() == null || innerEntity.getMediaList().size() == 0;
    }

    /**
     * show chooses between the two listener calls: true passes the drawable to onLoadImage, while
     * false calls onHideImage and the drawable goes unused.
     */
    private void loadImage(int drawable, boolean show) {
        if (onLoadImage != null) {
            if (show)
                onLoadImage.onLoadImage(drawable);
            else
                onLoadImage.onHideImage();
        }
    }

    @Override
    public int getItemCount() {
        // A closed account shows only the header.
        if (innerEntity.getRelationStatus() != null && innerEntity.getRelationStatus().equals("RELATION_STATUS_CLOSED_ACCOUNT"))
            return 1;
        // One header plus one row per post, so 12 posts give 13 rows; a null list gives the header
        // alone.
        return innerEntity.getMediaList() != null ? innerEntity.getMediaList().size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a post.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    public void setOnRefreshUserInner(OnRefreshUserInner onRefreshUserInner) {
        this.onRefreshUserInner = onRefreshUserInner;
    }

    public void setOnLoadImage(OnLoadImage onLoadImage) {
        this.onLoadImage = onLoadImage;
    }

    public boolean isInstagramOpened() {
        return instagramOpened;
    }

    public void setInstagramOpened(boolean instagramOpened) {
        this.instagramOpened = instagramOpened;
    }

    /**
     * Views of cell_common_inner, looked up once when the holder is created.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView img_profile;
        TextView txt_fullname, txt_media_count, txt_following_count, txt_follower_count;
        Button btn_process;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            img_profile = itemView.findViewById(R.id.cell_common_inner_img_profile);
            txt_fullname = itemView.findViewById(R.id.cell_common_inner_txt_fullname);
            txt_media_count = itemView.findViewById(R.id.cell_common_inner_txt_media_count);
            txt_following_count = itemView.findViewById(R.id.cell_common_inner_txt_following_count);
            txt_follower_count = itemView.findViewById(R.id.cell_common_inner_txt_follower_count);
            btn_process = itemView.findViewById(R.id.cell_common_inner_btn_process);
        }
    }

    public class MediaInnerHolder extends RecyclerView.ViewHolder {
        ImageView img_media;

        public MediaInnerHolder(@NonNull View itemView) {
            super(itemView);
            img_media = itemView.findViewById(R.id.cell_common_inner_common_inner_media);
        }
    }
}
