/*
 * Builds the story analytics screen in two phases. On the first view it downloads the owner's
 * story list, then walks the stories one by one, paging through each story's viewers and saving
 * them, before filling the strip. Later views reuse the stories list the fragment instance keeps.
 * Network callbacks run off the main thread, so every UI update is posted with runOnUiThread and
 * first checks that the fragment is still added. Follower and following lists are split from one
 * database query and handed to the pager adapter once. Choosing a story reads its viewers from the
 * database and pushes them to that adapter.
 */
package com.ixlelix.lookAtMe.fragment.storyanalytic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixlelix.lookAtMe.MenuActivity;
import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.adapter.StoriesViewPagerAdapter;
import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.dao.StoryWatchers;
import com.ixlelix.lookAtMe.databinding.CellStoryDetailStoryBinding;
import com.ixlelix.lookAtMe.databinding.FragmentStoryAnalyticsDetailBinding;
import com.ixlelix.lookAtMe.databinding.ViewpagerStoryViewersBinding;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.StoryEntity;
import com.ixlelix.lookAtMe.fragment.BaseFragment;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Story analytics (premium; the dashboard gates it): the owner's current stories in a strip, and
 * for the chosen story four tabs (StoriesViewPagerAdapter): all viewers, viewers not following the
 * owner, followers who did not view, viewers the owner does not follow. Each story's viewers are
 * fetched (media/{id}/list_reel_media_viewer, all pages) and kept in the database, which the tabs
 * read; followers and followings come from the database the sync fills.
 */
public class StoryAnalyticsFragment extends BaseFragment {

    private FragmentStoryAnalyticsDetailBinding binding;
    /**
     * Set in onAttach from the context and used wherever an Activity or Context is needed,
     * including from network callback threads.
     */
    private Activity nActivity;
    private StoriesViewPagerAdapter pagerAdapter;
    /**
     * Outlives view recreation along with the fragment instance; onViewCreated uses its emptiness
     * to choose between fetching and reusing. It is only replaced on the main thread, in the final
     * step of getViewers.
     */
    private final List<StoryEntity> stories = new ArrayList<>();
    /**
     * Index into stories of the highlighted story; it is kept across view recreation and reapplied
     * through selectStory.
     */
    private int selected = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        nActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStoryAnalyticsDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (nActivity instanceof MenuActivity) {
            ((MenuActivity) nActivity).changeNavigationButtonType(true);
            ((MenuActivity) nActivity).setTitle(getString(R.string.menu_story_analytics));
        }
        List<GeneralUserEntity> followers = new ArrayList<>();
        List<GeneralUserEntity> followings = new ArrayList<>();
        // One query returns both kinds of user, and each row's state text decides where it goes. A
        // row in state "You are following." is only a following, a row in state "You are not
        // following." is only a follower, and a row in any other state goes into both lists.
        for (GeneralUserEntity user : DaoOperations.getInstance(nActivity).getFollowAndFollower(ownerPk())) {
            if (!"You are following.".equals(user.getState())) {
                followers.add(user);
            }
            if (!"You are not following.".equals(user.getState())) {
                followings.add(user);
            }
        }
        pagerAdapter = new StoriesViewPagerAdapter(getChildFragmentManager(), nActivity, followers, followings);
        // All four tabs stay attached, so setStoryViewers reaches each when another story is chosen.
        binding.storyAnalyticsDetailVpViewers.setOffscreenPageLimit(3);
        binding.storyAnalyticsDetailVpViewers.setAdapter(pagerAdapter);
        binding.storyAnalyticsDetailTab.setupWithViewPager(binding.storyAnalyticsDetailVpViewers);
        // Each tab's default view is replaced with a custom view carrying the adapter's title;
        // this must run after setupWithViewPager, which creates the tabs.
        for (int i = 0; i < binding.storyAnalyticsDetailTab.getTabCount(); i++) {
            TabLayout.Tab tab = binding.storyAnalyticsDetailTab.getTabAt(i);
            ViewpagerStoryViewersBinding tabView = ViewpagerStoryViewersBinding.inflate(getLayoutInflater());
            tabView.viewpagerText.setText(pagerAdapter.getPageTitle(i));
            tab.setCustomView(tabView.getRoot());
        }
        binding.storyAnalyticsDetailRcy.setLayoutManager(new LinearLayoutManager(nActivity, LinearLayoutManager.HORIZONTAL, false));
        binding.storyAnalyticsDetailRcy.setAdapter(new StoryStripAdapter());
        // An empty list means no fetch has completed yet. Otherwise the stories kept from before
        // are shown again without any network call.
        if (stories.isEmpty()) {
            getStories();
        } else {
            selectStory(selected);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private String ownerPk() {
        // The owner's id, read from the login preferences; every request path and the follow query
        // are built from it.
        return nActivity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE).getString("PREF_LOGIN_PK", "");
    }

    private void showError(String message) {
        // Called from network callbacks, so the dialog is posted to the main thread. isAdded is
        // checked because getString throws once the fragment is detached.
        nActivity.runOnUiThread(() -> {
            if (isAdded()) {
                ProjectUtility.showDialog(nActivity, getString(R.string.message_error), message, getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
            }
        });
    }

    /** The owner's current stories (feed/user/{pk}/reel_media/), then their viewers one story after another. */
    private void getStories() {
        // getStories runs on the main thread, so this dialog is shown directly without
        // runOnUiThread.
        if (!HttpUtility.isOnline(nActivity)) {
            ProjectUtility.showDialog(nActivity, getString(R.string.message_error), getString(R.string.message_no_internet), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
            return;
        }
        HttpUtility.get(nActivity, ProjectUtility.getInstagramUrl(nActivity, "feed/user/" + ownerPk() + "/reel_media/"), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showError(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // This runs on the OkHttp callback thread, and the body can be read only once.
                String res = response.body().string();
                if (!ProjectUtility.isValidResponse(res)) {
                    showError(ProjectUtility.getErrorMessage(res));
                    return;
                }
                List<StoryEntity> list = new ArrayList<>();
                try {
                    // A missing items array leaves the list empty, which leads to the no-story
                    // dialog. A JSON error partway through keeps the stories parsed before it.
                    JSONArray items = new JSONObject(res).optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        StoryEntity story = new StoryEntity();
                        story.setStoryId(ProjectUtility.getJsonValue(item, "id"));
                        JSONObject images = item.optJSONObject("image_versions2");
                        JSONArray candidates = images != null ? images.optJSONArray("candidates") : null;
                        // The first candidate's URL becomes the strip thumbnail; a story without
                        // candidates keeps no image URL.
                        if (candidates != null && candidates.length() > 0) {
                            story.setImageUrl(ProjectUtility.getJsonValue(candidates.getJSONObject(0), "url").trim());
                        }
                        list.add(story);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                nActivity.runOnUiThread(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    if (list.isEmpty()) {
                        ProjectUtility.showDialog(nActivity, getString(R.string.no_story_title), getString(R.string.no_story_message), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_WARNING);
                        return;
                    }
                    // The viewer chain starts at story 0 with no page cursor and an empty
                    // accumulator; its later steps continue on callback threads.
                    getViewers(list, 0, null, new ArrayList<>());
                });
            }
        });
    }

    /**
     * Gathers all pages of one story's viewers, stores them, then goes on with the next story.
     * When a story's viewers can't be fetched, the ones stored earlier are kept. The strip shows
     * the stories once all are done.
     */
    private void getViewers(List<StoryEntity> list, int index, @Nullable String maxId, List<StoryWatchers> gathered) {
        // The chain ends when the index passes the last story: with two stories, the call with
        // index 2 lands here. Only here are stories replaced, so the strip changes only after
        // every story is done. binding is checked as well because the view can be gone while the
        // fragment is still added.
        if (index >= list.size()) {
            nActivity.runOnUiThread(() -> {
                if (isAdded() && binding != null) {
                    stories.clear();
                    stories.addAll(list);
                    selectStory(selected);
                }
            });
            return;
        }
        String storyId = list.get(index).getStoryId();
        // HttpUrl is used so the page cursor is appended as an encoded query parameter.
        HttpUrl.Builder url = HttpUrl.parse(ProjectUtility.getInstagramUrl(nActivity, "media/" + storyId + "/list_reel_media_viewer/")).newBuilder();
        if (maxId != null) {
            url.addQueryParameter("max_id", maxId);
        }
        HttpUtility.get(nActivity, url.build().toString(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // On failure the chain moves to the next story with a fresh accumulator and skips
                // saveStoryWatchers. Any pages already gathered for this story are dropped.
                getViewers(list, index + 1, null, new ArrayList<>());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String res = response.body().string();
                if (!ProjectUtility.isValidResponse(res)) {
                    getViewers(list, index + 1, null, new ArrayList<>());
                    return;
                }
                // Stays null unless the reply holds a non-null next_max_id, which ends paging for
                // this story.
                String next = null;
                try {
                    JSONObject root = new JSONObject(res);
                    JSONArray users = root.optJSONArray("users");
                    for (int i = 0; users != null && i < users.length(); i++) {
                        JSONObject user = users.getJSONObject(i);
                        StoryWatchers watcher = new StoryWatchers();
                        watcher.setStoryId(storyId);
                        watcher.setUserPK(ProjectUtility.getJsonValue(user, "pk").trim());
                        watcher.setUsername(ProjectUtility.getJsonValue(user, "username").trim());
                        watcher.setFull_name(ProjectUtility.getJsonValue(user, "full_name").trim());
                        watcher.setProfile_picture(ProjectUtility.getJsonValue(user, "profile_pic_url").trim());
                        // gathered is shared by all pages of one story, so each page adds to the
                        // viewers collected so far.
                        gathered.add(watcher);
                    }
                    if (!root.isNull("next_max_id")) {
                        next = ProjectUtility.getJsonValue(root, "next_max_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-empty cursor requests the same story again with the same accumulator. For
                // example, three pages of 50 viewers make three calls and one save of 150 rows.
                if (next != null && !next.isEmpty()) {
                    getViewers(list, index, next, gathered);
                } else {
                    // Saved from the callback thread once the story's last page has arrived, with
                    // the full list for this story id.
                    DaoOperations.getInstance(nActivity).saveStoryWatchers(storyId, gathered);
                    getViewers(list, index + 1, null, new ArrayList<>());
                }
            }
        });
    }

    /** Shows the chosen story's stored viewers in the four tabs. */
    private void selectStory(int position) {
        // Positions past the end are ignored, and selected is only updated for a valid one.
        if (position >= stories.size()) {
            return;
        }
        selected = position;
        // The whole strip is rebound so the old highlight clears and the new one shows.
        binding.storyAnalyticsDetailRcy.getAdapter().notifyDataSetChanged();
        pagerAdapter.setStoryViewers(DaoOperations.getInstance(nActivity).getStoryWatchers(stories.get(position).getStoryId()));
    }

    private class StoryStripAdapter extends RecyclerView.Adapter<StoryHolder> {
        @NonNull
        @Override
        public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StoryHolder(CellStoryDetailStoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
            // Each bind reads the story's stored viewers to show the seen count.
            StoryEntity story = stories.get(position);
            Picasso.get().load(story.getImageUrl())
                    .placeholder(R.drawable.ic_image_placeholder)
                    .error(R.drawable.ic_image_placeholder)
                    .into(holder.binding.cellStoryAnalyticsStoryImg);
            // INVISIBLE rather than GONE keeps the marker's space, so cells keep the same size
            // whether selected or not.
            holder.binding.cellStoryAnalyticsStoryImgActive.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
            holder.binding.cellStoryAnalyticsStoryTxtSeenCount.setText(
                    String.valueOf(DaoOperations.getInstance(nActivity).getStoryWatchers(story.getStoryId()).size()));
            // The bound position is captured for the click; the strip is only refreshed with
            // notifyDataSetChanged, which rebinds every row.
            holder.itemView.setOnClickListener(v -> selectStory(position));
        }

        @Override
        public int getItemCount() {
            return stories.size();
        }
    }

    /**
     * Static holder that keeps the cell's binding, so onBindViewHolder reaches its views without
     * lookups.
     */
    private static class StoryHolder extends RecyclerView.ViewHolder {
        final CellStoryDetailStoryBinding binding;

        StoryHolder(CellStoryDetailStoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
