/*
 * Keeps every watcher handed in by setData and fills shown with the ones the search text matches;
 * the adapter only ever reads shown. filter is the one place shown changes, and setData, view
 * creation and each keystroke all call it, so the list and the query can arrive in any order.
 * While there is no view the query counts as empty, so everyone is kept until the box exists.
 */
package com.ixlelix.lookAtMe.fragment.storyanalytic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.dao.StoryWatchers;
import com.ixlelix.lookAtMe.databinding.CellStoryAnalyticsWhoBinding;
import com.ixlelix.lookAtMe.databinding.FragmentStoryAnalyticsViewerBinding;
import com.ixlelix.lookAtMe.fragment.BaseFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One story analytics tab: the people given by setData (which may come before or after the view
 * exists), narrowed by the search box to usernames and full names containing the typed text.
 */
public class StoryAnalyticsViewerFragment extends BaseFragment implements TextWatcher {

    /**
     * Null whenever there is no view, that is before onCreateView and after onDestroyView; filter
     * checks it to decide the query.
     */
    private FragmentStoryAnalyticsViewerBinding binding;
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list appear only
     * at the next filter.
     */
    private List<StoryWatchers> watchers = new ArrayList<>();
    /**
     * Final because the adapter reads it; filter clears and refills it in place.
     */
    private final List<StoryWatchers> shown = new ArrayList<>();
    private final WhoAdapter adapter = new WhoAdapter();

    public void setData(List<StoryWatchers> watchers) {
        // A null list is treated as no watchers, so filter can always iterate.
        this.watchers = watchers != null ? watchers : new ArrayList<>();
        filter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStoryAnalyticsViewerBinding.inflate(inflater, container, false);
        binding.storyAnalyticsViewerRcy.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.storyAnalyticsViewerRcy.setAdapter(adapter);
        binding.storyAnalyticsViewerEdt.addTextChangedListener(this);
        // Applies any data that setData delivered before the view existed.
        filter();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void filter() {
        // Example: typing " Ann" gives "ann", which keeps username "joanna" and full name "Anna
        // B". Locale.ROOT keeps the lowercasing the same whatever the device language.
        String query = binding == null ? "" : binding.storyAnalyticsViewerEdt.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        for (StoryWatchers w : watchers) {
            // An empty query keeps everyone, including watchers whose names are null.
            if (query.isEmpty() || contains(w.getUsername(), query) || contains(w.getFull_name(), query)) {
                shown.add(w);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean contains(String text, String query) {
        // A null name never matches, and the name is lowercased the same way as the query.
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every change, so deleting text widens the list again at once.
        filter();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private class WhoAdapter extends RecyclerView.Adapter<WhoHolder> {
        @NonNull
        @Override
        public WhoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WhoHolder(CellStoryAnalyticsWhoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WhoHolder holder, int position) {
            StoryWatchers w = shown.get(position);
            holder.binding.cellStoryAnalyticsWhoTxtUsername.setText(w.getUsername());
            holder.binding.cellStoryAnalyticsWhoTxtFullname.setText(w.getFull_name());
            // This tab never shows the seen marker, so it is hidden on every bind, recycled rows
            // included.
            holder.binding.cellStoryAnalyticsWhoLlSeen.setVisibility(View.GONE);
            // The same placeholder covers loading and a failed picture.
            Picasso.get().load(w.getProfile_picture())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder)
                    .into(holder.binding.cellStoryAnalyticsWhoImgProfile);
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private static class WhoHolder extends RecyclerView.ViewHolder {
        final CellStoryAnalyticsWhoBinding binding;

        WhoHolder(CellStoryAnalyticsWhoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
