/*
 * Shows one user's media as cells below a header and lets the viewer pick up to two of them to
 * compare. Position 0 is the header, with the user's picture, name and counts, the two picked
 * images, and a status image chosen from the relation status. Each later position p shows media
 * index p - 1. The picks live on the shared UserCommonInnerEntity (two ids and two drawables) and
 * on each MediaEntity's selected flag. Every tap on a media cell updates the picks, reports them
 * to the compare callback and rebinds the tapped cell and the header.
 */
package com.ixlelix.lookAtMe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.callback.OnCompareLikesCallback;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.MediaEntity;
import com.ixlelix.lookAtMe.entity.UserCommonInnerEntity;
import com.ixlelix.lookAtMe.listeners.OnLoadImage;
import com.ixlelix.lookAtMe.listeners.OnRefreshUserInner;
import com.squareup.picasso.Picasso;

public class CompareLikesDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean instagramOpened = false;
    private final int TYPE_HEADER = 1001;
    private final int TYPE_CONTENT = 1002;
    private Context context;
    /**
     * The one source for both cell kinds: the header fields, the media list and the two pick slots
     * are all read from and written to this object.
     */
    private UserCommonInnerEntity innerEntity;
    private OnRefreshUserInner onRefreshUserInner;
    private OnCompareLikesCallback callback;
    /**
     * Receives status-image requests while the header binds; when null, no status image is shown
     * or hidden.
     */
    private OnLoadImage onLoadImage;

    public CompareLikesDetailAdapter(Context context, UserCommonInnerEntity innerEntity, OnCompareLikesCallback callback) {
        this.context = context;
        this.innerEntity = innerEntity;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Any view type other than TYPE_HEADER gets the media cell layout.
        if (i != TYPE_HEADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_compare_likes_media, viewGroup, false);
            return new MediaInnerHolder(view);
        } else {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_compare_likes_header, viewGroup, false);
            return new HeaderHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {


        if (getItemViewType(i) == TYPE_HEADER) {

            final HeaderHolder holder = (HeaderHolder) viewHolder;

            // An empty slot holds a null drawable, which clears the image view.
            holder.selected_image_1.setImageDrawable(innerEntity.getSelectedMedia1());
            holder.selected_image_2.setImageDrawable(innerEntity.getSelectedMedia2());
            // The vs marker appears once at least one slot is filled and disappears when both
            // slots are empty.
            holder.img_vs.setVisibility((innerEntity.getSelectedMedia1() != null || innerEntity.getSelectedMedia2() != null) ? View.VISIBLE : View.GONE);

            // The counts are written only when both the counts object and the profile picture are
            // present; otherwise the three text views keep whatever they held before.
            if (innerEntity.getCounts() != null && innerEntity.getProfile_picture() != null) {
                holder.txt_follower_count.setText(ProjectUtility.format(innerEntity.getCounts().getFollowed_by()));
                holder.txt_following_count.setText(ProjectUtility.format(innerEntity.getCounts().getFollows()));
                holder.txt_media_count.setText(ProjectUtility.format(innerEntity.getCounts().getMedia()));
            }

            // A null or empty full name leaves the text view as it was.
            if (innerEntity.getFull_name() != null && innerEntity.getFull_name().length() > 0) {
                holder.txt_fullname.setText(innerEntity.getFull_name());
            }

            if (innerEntity.getProfile_picture() != null && innerEntity.getProfile_picture().length() > 0) {
                Picasso
                        .get()
                        .load(innerEntity.getProfile_picture())
                        .transform(new CircleTransform())
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_unknown)
                        .into(holder.img_profile);
            }

            // A closed account always requests its image. Blocks-you, blocked-by-you and followed
            // private accounts request their image only when the media list is null or empty, and
            // otherwise ask for it to be hidden. Unfollow, requested, a followed public account
            // and any other value do nothing, and a null status skips all of this.
            if (innerEntity.getRelationStatus() != null) {

                if (innerEntity.getRelationStatus().equals("RELATION_STATUS_CLOSED_ACCOUNT")) {

                    if (onLoadImage != null) {
                        onLoadImage.onLoadImage(R.drawable.ic_status_closed_account);
                    }

                } else if (innerEntity.getRelationStatus().equals("RELATION_STATUS_BLOCKS_YOU")) {

                    if (onLoadImage != null) {
                        if (innerEntity.getMediaList() == null || innerEntity.getMediaList().size() == 0) {
                            onLoadImage.onLoadImage(R.drawable.ic_status_blocks_you);
                        } else {
                            onLoadImage.onHideImage();
                        }
                    }

                } else if (innerEntity.getRelationStatus().equals("RELATION_STATUS_BLOCKING_BY_YOU")) {

                    if (onLoadImage != null) {
                        if (innerEntity.getMediaList() == null || innerEntity.getMediaList().size() == 0) {
                            onLoadImage.onLoadImage(R.drawable.ic_status_blocked_by_you);
                        } else {
                            onLoadImage.onHideImage();
                        }
                    }

                } else if (innerEntity.getRelationStatus().equals("RELATION_STATUS_UNFOLLOW")) {
                    // no status image for unfollowed accounts

                } else if (innerEntity.getRelationStatus().equals("RELATION_STATUS_FOLLOW")) {
                    if (innerEntity.isIs_private()) {

                        if (onLoadImage != null) {
                            if (innerEntity.getMediaList() == null || innerEntity.getMediaList().size() == 0) {
                                onLoadImage.onLoadImage(R.drawable.ic_status_private_account);
                            } else {
                                onLoadImage.onHideImage();
                            }
                        }
                    }
                } else if (innerEntity.getRelationStatus().equals("RELATION_STATUS_REQUESTED")) {
                    // no status image for pending requests
                }
            }//if RelationStatus != null
        } else {
            // The size check keeps index i - 1 inside the media list; a position past its end
            // leaves the cell unbound.
            if (innerEntity != null && innerEntity.getMediaList() != null && innerEntity.getMediaList().size() > i - 1) {

                final MediaInnerHolder holder = (MediaInnerHolder) viewHolder;
                final MediaEntity entity = innerEntity.getMediaList().get(i - 1);

                Picasso
                        .get()
                        .load(entity.getImages().getLow_resolution().getUrl())
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.ic_image_placeholder)
                        .into(holder.img_media);

                // The overlay follows the flag stored on the entity, not on the holder, so a
                // recycled cell shows the right state for its new media.
                holder.selected_view.setVisibility(entity.isSelected() ? View.VISIBLE : View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A media already in slot 1 or slot 2 is removed from that slot; otherwise
                        // it fills slot 1 if that is empty, else slot 2 if that is empty. When
                        // other media hold both slots, the tap changes nothing, though the cell,
                        // the callback and the header still refresh. For example, tapping A and
                        // then B fills both slots, tapping A again frees slot 1, and tapping C
                        // then puts C there.
                        if (innerEntity.getMedia_id_1() != null && innerEntity.getMedia_id_1().equals(entity.getId())) {
                            innerEntity.setSelectedMedia1(null);
                            innerEntity.setMedia_id_1(null);
                            entity.setSelected(false);

                        } else if (innerEntity.getMedia_id_2() != null && innerEntity.getMedia_id_2().equals(entity.getId())) {
                            innerEntity.setSelectedMedia2(null);
                            innerEntity.setMedia_id_2(null);
                            entity.setSelected(false);

                        } else if (TextUtils.isEmpty(innerEntity.getMedia_id_1())) {
                            // The drawable is taken from the image view as it is at tap time, so
                            // it is whatever Picasso has put there by then, which may be the
                            // placeholder.
                            innerEntity.setSelectedMedia1(holder.img_media.getDrawable());
                            innerEntity.setMedia_id_1(entity.getId());
                            entity.setSelected(true);

                        } else if (TextUtils.isEmpty(innerEntity.getMedia_id_2())) {
                            innerEntity.setSelectedMedia2(holder.img_media.getDrawable());
                            innerEntity.setMedia_id_2(entity.getId());
                            entity.setSelected(true);
                        }
                        // Rebinds the tapped cell so its overlay redraws, then the header at
                        // position 0 so the picked images and the vs marker match the new slots.
                        notifyItemChanged(i);
                        // The callback comes from the constructor and is called on every tap, so a
                        // null one would throw NullPointerException here.
                        callback.onCompareLikesButtonVisibility(innerEntity.getMedia_id_1(), innerEntity.getMedia_id_2(), innerEntity.getSelectedMedia1(), innerEntity.getSelectedMedia2());
                        notifyItemChanged(0);
                    }
                });
            }
        }
    }//onBindViewHolder

    @Override
    public int getItemCount() {
        // A closed account shows only the header, whatever the media list holds; otherwise the
        // count is the media list size plus one, or one when there is no list.
        String relationStatus = innerEntity.getRelationStatus();
        if (relationStatus != null && relationStatus.equals("RELATION_STATUS_CLOSED_ACCOUNT")) {
            return 1;
        } else {
            return innerEntity != null && innerEntity.getMediaList() != null ? innerEntity.getMediaList().size() + 1 : 1;
        }
    }

    public void setOnRefreshUserInner(OnRefreshUserInner onRefreshUserInner) {
        this.onRefreshUserInner = onRefreshUserInner;
    }

    /**
     * Must be set before the header binds, or no status image is requested.
     */
    public void setOnLoadImage(OnLoadImage onLoadImage) {
        this.onLoadImage = onLoadImage;
    }

    public boolean isInstagramOpened() {
        return instagramOpened;
    }

    public void setInstagramOpened(boolean instagramOpened) {
        this.instagramOpened = instagramOpened;
    }

    public class MediaInnerHolder extends RecyclerView.ViewHolder {

        ImageView img_media;
        /**
         * Shown while this media's selected flag is set.
         */
        View selected_view;

        public MediaInnerHolder(@NonNull View itemView) {
            super(itemView);

            img_media = itemView.findViewById(R.id.cell_compare_likes_media);
            selected_view = itemView.findViewById(R.id.cell_compare_likes_selected_view);

        }
    }//MediaInnerHolder

    public class HeaderHolder extends RecyclerView.ViewHolder {

        /**
         * selected_image_1 and selected_image_2 mirror pick slots 1 and 2.
         */
        ImageView img_profile, selected_image_1, selected_image_2, img_vs;
        TextView txt_fullname, txt_media_count, txt_following_count, txt_follower_count;


        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            img_profile = itemView.findViewById(R.id.cell_compare_likes_detail_img_profile);
            selected_image_1 = itemView.findViewById(R.id.cell_compare_likes_detail_img_media_1);
            selected_image_2 = itemView.findViewById(R.id.cell_compare_likes_detail_img_media_2);
            img_vs = itemView.findViewById(R.id.cell_compare_likes_detail_img_vs);

            txt_fullname = itemView.findViewById(R.id.cell_compare_likes_detail_txt_fullname);
            txt_media_count = itemView.findViewById(R.id.cell_compare_likes_detail_txt_media_count);
            txt_following_count = itemView.findViewById(R.id.cell_compare_likes_detail_txt_following_count);
            txt_follower_count = itemView.findViewById(R.id.cell_compare_likes_detail_txt_follower_count);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }
}
