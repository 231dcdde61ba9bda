/*
 * Binds StorySearchEntity results to cells whose look and tap behaviour depend on the isStory flag
 * fixed at construction. In story mode, an account whose stories are not available is shown
 * locked, and tapping it only raises a notice. Every other tap builds either a StoryInnerFragment
 * or a RelationInnerFragment, with the account's data as its arguments. The fragment is not shown
 * here; it is handed to the OnChangeFragment callback.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.databinding.CellStorySearchBinding;
import com.ixlelix.lookAtMe.entity.StorySearchEntity;
import com.ixlelix.lookAtMe.fragment.RelationInnerFragment;
import com.ixlelix.lookAtMe.fragment.StoryInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Accounts found by a search. With isStory a tap opens the account's stories (StoryInnerFragment,
 * BUNDLE_STORY = id) unless its stories are not available (a private account not followed: lock
 * icon and a notice instead). Without isStory a tap opens the relation with the account
 * (RelationInnerFragment).
 */
public class StorySearchAdapter extends RecyclerView.Adapter<StorySearchAdapter.SearchHolder> {
    private final Activity activity;
    /**
     * Held by reference, so the caller must notify the adapter after changing the results.
     */
    private final List<StorySearchEntity> list;
    private final boolean isStory;
    /**
     * May be null; taps then still hide the keyboard and show the locked notice, but open nothing.
     */
    private final OnChangeFragment onChangeFragment;

    public StorySearchAdapter(Activity activity, List<StorySearchEntity> list, boolean isStory, OnChangeFragment onChangeFragment) {
        this.activity = activity;
        this.list = list;
        this.isStory = isStory;
        this.onChangeFragment = onChangeFragment;
    }

    @NonNull
    @Override
    public SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchHolder(CellStorySearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        final StorySearchEntity user = list.get(position);
        holder.binding.cellStorySearchUsername.setText(user.getUsername());
        holder.binding.cellStorySearchFullname.setText(user.getFull_name());
        Picasso.get().load(user.getProfile_picture())
                .transform(new CircleTransform())
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)
                .into(holder.binding.cellStorySearchImg);
        // Locking applies only in story mode. With isStory true and stories unavailable the row is
        // locked, while with isStory false no row is ever locked, whatever its story availability.
        boolean locked = isStory && !user.isOthersStoriesAvailable();
        // The lock icon and the right icon are always set as opposites and in both directions, so
        // a recycled cell never keeps the previous row's state.
        holder.binding.cellStorySearchPrivateAccount.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.binding.cellStorySearchRightIcon.setVisibility(locked ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The keyboard is hidden on every tap, before either the notice or the new screen.
            ProjectUtility.hideSoftKeyboard(activity);
            if (locked) {
                // The notice names the account by passing its username as the message's format
                // argument.
                ProjectUtility.showDialog(activity, activity.getString(R.string.private_account_title),
                        activity.getString(R.string.message_user_is_private, user.getUsername()),
                        activity.getString(R.string.message_ok), null, null, null, SCAlert.TYPE_WARNING);
                // A locked row ends here, so no fragment is built for it.
                return;
            }
            Bundle bundle = new Bundle();
            Fragment fragment;
            if (isStory) {
                bundle.putString("BUNDLE_STORY", user.getId());
                fragment = new StoryInnerFragment();
            } else {
                // Relation mode passes the account's id, username, picture and following state
                // under the BUNDLE_MUTUAL keys.
                bundle.putString("BUNDLE_MUTUAL_ID", user.getId());
                bundle.putString("BUNDLE_MUTUAL_USERNAME", user.getUsername());
                bundle.putString("BUNDLE_MUTUAL_PROFILE_PICTURE", user.getProfile_picture());
                bundle.putString("BUNDLE_MUTUAL_FOLLOWING_STATE", user.getState());
                fragment = new RelationInnerFragment();
            }
            // Arguments are attached before the hand-off, so the fragment has them whenever the
            // callback shows it.
            fragment.setArguments(bundle);
            if (onChangeFragment != null) {
                // The true flag and the "fragment" name are passed through unchanged; the callback
                // decides how the current screen is replaced.
                onChangeFragment.changeFragment(fragment, true, "fragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SearchHolder extends RecyclerView.ViewHolder {
        final CellStorySearchBinding binding;

        SearchHolder(CellStorySearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
