/*
 * Shows a list of MediaWithCountsEntity items as image cells with their like and comment counts.
 * onBindViewHolder loads each image with Picasso into the cached views of a MediaInnerHolder.
 * Tapping a cell starts ImageViewerActivity with that item's media URL as an extra.
 */
package com.ixlelix.lookAtMe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.ImageViewerActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.MediaWithCountsEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MediaInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list reference as given, so changes to that list show up only once the
     * adapter is notified.
     */
    private List<MediaWithCountsEntity> dataList;

    public MediaInnerAdapter(Context context, List<MediaWithCountsEntity> entityList) {
        this.context = context;
        this.dataList = entityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_media_dash_medias, parent, false);
        return new MediaInnerHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener opens the image of this cell's item, not one read later.
        final MediaWithCountsEntity entity = dataList.get(position);
        MediaInnerHolder innerHolder = (MediaInnerHolder) holder;

        Picasso.get()
                .load(entity.getMediaUrl())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_image_placeholder)
                .into(innerHolder.img_media);
        innerHolder.txt_like_count.setText(ProjectUtility.format(entity.getLikeCount()));
        innerHolder.txt_comment_count.setText(ProjectUtility.format(entity.getCommentCount()));
        innerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra("INTENT_IMAGE_VIEWER", entity.getMediaUrl());
                // The URL passed under INTENT_IMAGE_VIEWER is the same one loaded into the cell.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return dataList != null ? dataList.size() : 0;
    }

    public class MediaInnerHolder extends RecyclerView.ViewHolder {

        TextView txt_like_count;
        TextView txt_comment_count;
        ImageView img_media;

        public MediaInnerHolder(View view) {
            super(view);

            txt_like_count = view.findViewById(R.id.cell_media_most_least_medias_txt_like);
            txt_comment_count = view.findViewById(R.id.cell_media_most_least_medias_txt_comment);
            img_media = view.findViewById(R.id.cell_media_most_least_medias_img);
        }
    }
}
