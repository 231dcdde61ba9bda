/*
 * Binds a list of GeneralUserEntity to tray cells and turns a tap into a fragment transaction on
 * the host activity. The list is held by reference, so the caller must notify the adapter after
 * changing it. Positions map one to one onto list entries.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.databinding.CellStoryBinding;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.fragment.StoryInnerFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The story tray: one cell per person with current stories (round picture and username). A tap
 * opens that person's stories (StoryInnerFragment with BUNDLE_STORY = the person's id) in the
 * host's main_fragment container, with Back returning to the tray.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryHolder> {
    /**
     * Used only for fragment navigation; if the host is not a FragmentActivity, taps do nothing.
     */
    private final Activity activity;
    private final List<GeneralUserEntity> list;

    public StoryAdapter(Activity activity, List<GeneralUserEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoryHolder(CellStoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
        final GeneralUserEntity user = list.get(position);
        holder.binding.cellStoryTxtUsername.setText(user.getUsername());
        // CircleTransform crops the picture to a circle, and the placeholder shows while it loads
        // and also stands in when the load fails.
        Picasso.get().load(user.getProfile_picture())
                .transform(new CircleTransform())
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)
                .into(holder.binding.cellStoryImg);
        // The listener is set again on every bind, replacing the one from the view's previous
        // position, so a recycled cell opens the right person.
        holder.itemView.setOnClickListener(v -> {
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            // The commit goes through even after the host's state is saved, at the cost that this
            // transaction can be lost if the activity is later restored.
            Bundle bundle = new Bundle();
            // Only the person's id is passed; their stories are loaded from it on the next screen.
            bundle.putString("BUNDLE_STORY", user.getId());
            StoryInnerFragment fragment = new StoryInnerFragment();
            fragment.setArguments(bundle);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, fragment)
                    .addToBackStack("fragment")
                    .commitAllowingStateLoss();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class StoryHolder extends RecyclerView.ViewHolder {
        final CellStoryBinding binding;

        StoryHolder(CellStoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
