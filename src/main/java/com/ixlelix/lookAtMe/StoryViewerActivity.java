/*
 * Fills a swipeable pager with story pages, either from a list passed in the launching intent or
 * from one person's reel fetched over HTTP. Both routes end in showStories, which copies the list
 * into the shared stories field and then attaches a fresh StoryPagerAdapter. The adapter reads
 * that field on every getCount and instantiateItem, so the list must be replaced before the
 * adapter is set. Network results arrive on an OkHttp thread and are moved to the UI thread before
 * any view or dialog is touched. The video player is released on pause and gets the first chance
 * to handle the Back key.
 */
package com.ixlelix.lookAtMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.databinding.ActivityStoryInnerBinding;
import com.ixlelix.lookAtMe.databinding.ViewPagerImageBinding;
import com.ixlelix.lookAtMe.databinding.ViewPagerVideoBinding;
import com.ixlelix.lookAtMe.entity.StoryEntity;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Shows stories one page each (image, or video player for a video), swiping between them. Started
 * with INTENT_STORY_LIST (StoryEntity list) and INTENT_STORY_POSITION (the page shown first), or
 * with INTENT_STORY_USERID, in which case that person's current stories are fetched
 * (feed/user/{id}/reel_media/) and shown from the first.
 */
public class StoryViewerActivity extends BaseActivity {

    private ActivityStoryInnerBinding binding;
    /**
     * Backing list read by StoryPagerAdapter; only showStories changes it, and always before
     * attaching a new adapter.
     */
    private final List<StoryEntity> stories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryInnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // No message action is wired to the bar under the pager.
        binding.activityStoryInnerLl.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The list extra wins when both extras are present; the user id is read only when no list
        // came.
        ArrayList<StoryEntity> list = intent.getParcelableArrayListExtra("INTENT_STORY_LIST");
        if (list != null) {
            // A missing position falls back to 0, the first story.
            showStories(list, intent.getIntExtra("INTENT_STORY_POSITION", 0));
        } else if (intent.getStringExtra("INTENT_STORY_USERID") != null) {
            getStories(intent.getStringExtra("INTENT_STORY_USERID"));
        } else {
            // With neither extra there is nothing to show, so the activity closes at once.
            finish();
        }
    }

    private void showStories(List<StoryEntity> list, int position) {
        // Clearing first stops a second call from appending to earlier stories: a 3-item list
        // after a 2-item one gives 3 pages, not 5.
        stories.clear();
        stories.addAll(list);
        binding.activityStoryInnerVp.setAdapter(new StoryPagerAdapter());
        // false skips the scroll animation, so the chosen page appears directly.
        binding.activityStoryInnerVp.setCurrentItem(position, false);
    }

    private void getStories(String userId) {
        // When offline, an error dialog is shown and the activity stays open with an empty pager.
        if (!HttpUtility.isOnline(this)) {
            ProjectUtility.showDialog(this, getString(R.string.message_error), getString(R.string.message_no_internet), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
            return;
        }
        HttpUtility.get(this, ProjectUtility.getInstagramUrl(this, "feed/user/" + userId + "/reel_media/"), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp calls back on a background thread, so the dialog is posted to the UI
                // thread and skipped if the activity is already closing.
                runOnUiThread(() -> {
                    if (!isFinishing()) {
                        ProjectUtility.showDialog(StoryViewerActivity.this, getString(R.string.message_error), e.getLocalizedMessage(), getString(R.string.message_ok), null, null, null, SCAlert.TYPE_ERROR);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here on the network thread; only the resulting string crosses
                // to the UI thread.
                final String res = response.body().string();
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    // A response that fails isValidResponse is handled the same way as a reel with
                    // no items.
                    List<StoryEntity> list = ProjectUtility.isValidResponse(res) ? parseStories(res) : new ArrayList<>();
                    if (list.isEmpty()) {
                        // For an empty reel the warning's button dismisses the dialog and also
                        // closes the activity, since there is nothing to page through.
                        ProjectUtility.showDialog(StoryViewerActivity.this, getString(R.string.no_story_title), getString(R.string.no_story_message), getString(R.string.message_ok), null, alert -> {
                            alert.dismiss();
                            finish();
                        }, null, SCAlert.TYPE_WARNING);
                    } else {
                        // Fetched stories always open at the first one.
                        showStories(list, 0);
                    }
                });
            }
        });
    }

    /** The reel's items as StoryInnerFragment reads them: id, first image candidate, first video version. */
    private static List<StoryEntity> parseStories(String res) {
        List<StoryEntity> list = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(res).optJSONArray("items");
            // A missing items array yields an empty list, not an error.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                StoryEntity story = new StoryEntity();
                story.setStoryId(ProjectUtility.getJsonValue(item, "id"));
                JSONObject images = item.optJSONObject("image_versions2");
                JSONArray candidates = images != null ? images.optJSONArray("candidates") : null;
                if (candidates != null && candidates.length() > 0) {
                    // Only the first candidate is used, and trim removes surrounding whitespace
                    // from its URL.
                    story.setImageUrl(ProjectUtility.getJsonValue(candidates.getJSONObject(0), "url").trim());
                }
                JSONArray videos = item.optJSONArray("video_versions");
                if (videos != null && videos.length() > 0) {
                    story.setVideoUrl(ProjectUtility.getJsonValue(videos.getJSONObject(0), "url").trim());
                }
                // Items with neither an image nor a video URL are dropped, so every listed story
                // has something to show.
                if (story.getImageUrl() != null || story.getVideoUrl() != null) {
                    list.add(story);
                }
            }
        } catch (JSONException e) {
            // A malformed item ends parsing, but the stories read before it are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /** Shares the story's link (its video, else its image) through the system chooser. */
    private void share(StoryEntity story) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The video URL takes precedence; an image-only story sends its image URL.
        send.putExtra(Intent.EXTRA_TEXT, story.getVideoUrl() != null ? story.getVideoUrl() : story.getImageUrl());
        startActivity(Intent.createChooser(send, getString(R.string.menu_story)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing story video when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles Back itself, the key stops here; otherwise the activity closes
        // as usual.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds one page for each entry in stories. Each page is created afresh in instantiateItem,
     * and the page View itself is the key object, which isViewFromObject compares by identity.
     */
    private class StoryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return stories.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final StoryEntity story = stories.get(position);
            // The counter is 1-based: the third of five stories shows 3/5.
            String counter = (position + 1) + "/" + stories.size();
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View page;
            // A story with a video URL always gets the player page, even if it also has an image;
            // that image is loaded as the player's thumbnail.
            if (story.getVideoUrl() != null) {
                ViewPagerVideoBinding video = ViewPagerVideoBinding.inflate(inflater, container, false);
                video.videoPagerVideoVv.setUp(story.getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                Picasso.get().load(story.getImageUrl()).into(video.videoPagerVideoVv.thumbImageView);
                video.viewPagerLottie.setVisibility(View.GONE);
                video.viewPagerVideoTxt.setText(counter);
                // The close button finishes the whole viewer, not just the current page.
                video.viewPagerVideoImb.setOnClickListener(v -> finish());
                video.viewPagerVideoImbShare.setOnClickListener(v -> share(story));
                page = video.getRoot();
            } else {
                ViewPagerImageBinding image = ViewPagerImageBinding.inflate(inflater, container, false);
                Picasso.get().load(story.getImageUrl())
                        .placeholder(R.drawable.ic_image_placeholder)
                        .error(R.drawable.ic_image_placeholder)
                        .into(image.viewPagerImage);
                image.viewPagerLottie.setVisibility(View.GONE);
                image.viewPagerImageTxt.setText(counter);
                image.viewPagerImageImb.setOnClickListener(v -> finish());
                image.viewPagerImageImbShare.setOnClickListener(v -> share(story));
                page = image.getRoot();
            }
            page.setTag(story.getStoryId());
            // The adapter must add the page to the container itself, and destroyItem removes it
            // again.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the page View that instantiateItem returned.
            container.removeView((View) object);
        }
    }
}
