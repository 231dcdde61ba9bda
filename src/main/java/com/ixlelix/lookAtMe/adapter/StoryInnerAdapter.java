/*
 * Binds StoryEntity items to thumbnail cells. On a tap it hands the entire list plus the tapped
 * index to StoryViewerActivity, so the viewer can swipe through all of the person's stories,
 * starting at the chosen one.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.StoryViewerActivity;
import com.ixlelix.lookAtMe.databinding.CellStoryInnerBinding;
import com.ixlelix.lookAtMe.entity.StoryEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's stories as thumbnails (videos marked); a tap opens StoryViewerActivity at that story.
 */
public class StoryInnerAdapter extends RecyclerView.Adapter<StoryInnerAdapter.InnerHolder> {
    private final Activity activity;
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private final List<StoryEntity> list;

    public StoryInnerAdapter(Activity activity, List<StoryEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public InnerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InnerHolder(CellStoryInnerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InnerHolder holder, int position) {
        StoryEntity story = list.get(position);
        Picasso.get().load(story.getImageUrl())
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)
                .into(holder.binding.cellStoryInnerImg);
        // The video marker is set in both directions because cells are recycled; otherwise a badge
        // from a video story could stay on an image story.
        holder.binding.cellStoryRl.setVisibility(story.getVideoUrl() != null ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, StoryViewerActivity.class);
            Bundle bundle = new Bundle();
            // A copy of the list goes under INTENT_STORY_LIST, the key StoryViewerActivity checks
            // first, so the viewer skips any network fetch.
            bundle.putParcelableArrayList("INTENT_STORY_LIST", new ArrayList<>(list));
            // position is the index captured at bind time: tapping the second thumbnail opens the
            // viewer on index 1.
            bundle.putInt("INTENT_STORY_POSITION", position);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class InnerHolder extends RecyclerView.ViewHolder {
        final CellStoryInnerBinding binding;

        InnerHolder(CellStoryInnerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
