/*
 * Supplies four tabs of story-viewer analytics, each an instance of the same viewer fragment fed a
 * different list. Tab 0 shows all story watchers, tab 1 the watchers missing from the followers
 * list, tab 2 the followers missing from the watchers, and tab 3 the watchers missing from the
 * followings list. The fragments are created once with the adapter, getItem pushes data into a
 * fragment when the pager asks for it, and setStoryViewers stores new watchers and refreshes the
 * fragments already added. Followers and followings come from the constructor and are read on
 * every filtering pass.
 */
package com.ixlelix.lookAtMe.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.dao.StoryWatchers;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.fragment.storyanalytic.StoryAnalyticsViewerFragment;

import java.util.ArrayList;
import java.util.List;

public class StoriesViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * These fragments are created once per adapter and returned by every getItem call for their
     * tab, so data set on them persists across calls.
     */
    private StoryAnalyticsViewerFragment viewersFragment = new StoryAnalyticsViewerFragment();
    private StoryAnalyticsViewerFragment viewersNotFollowingMeBackFragment = new StoryAnalyticsViewerFragment();
    private StoryAnalyticsViewerFragment viewersIDoNotFollowFragment = new StoryAnalyticsViewerFragment();
    private StoryAnalyticsViewerFragment followersNotWatchMyStory = new StoryAnalyticsViewerFragment();
    private List<StoryWatchers> storyWatchers;
    private List<GeneralUserEntity> followers;
    private List<GeneralUserEntity> followings;

    public StoriesViewPagerAdapter(FragmentManager fm, Context context, List<GeneralUserEntity> followers, List<GeneralUserEntity> followings) {
        // With this behavior only the visible tab's fragment is resumed, and the others go no
        // further than started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.followers = followers;
        this.followings = followings;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Before setStoryViewers has been called, the fragment is returned without data.
                if(storyWatchers != null){
                    viewersFragment.setData(new ArrayList<>(storyWatchers));
                }
                return viewersFragment;

            case 1:
                if(storyWatchers != null){
                    viewersNotFollowingMeBackFragment.setData(new ArrayList<>(getUsersNotFollowingMeBackList(storyWatchers)));
                }
                return viewersNotFollowingMeBackFragment;

            case 2:
                if(storyWatchers != null){
                    followersNotWatchMyStory.setData(new ArrayList<>(getFollowerWhoDidNotView(storyWatchers)));
                }
                return followersNotWatchMyStory;

            // Any position outside 0 to 2 falls through to tab 3, and getCount keeps positions
            // within 0 to 3.
            default:
            case 3:
                if(storyWatchers != null){
                    viewersIDoNotFollowFragment.setData(new ArrayList<>(getUsersIDoNotFollowList(storyWatchers)));
                }
                return viewersIDoNotFollowFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.story_analytics_viewers);

            case 1:
                return context.getString(R.string.story_analytics_viewers_nonfollower);

            case 2:
                return context.getString(R.string.story_analytics_viewer_who_did_not_view);

            default:
            case 3:
                return context.getString(R.string.story_analytics_viewers_nonfollowing);
        }
    }

    public void setStoryViewers(List<StoryWatchers> watchers) {
        // The field must be assigned before the helpers run, because getFollowerWhoDidNotView
        // checks membership against this field rather than its argument.
        storyWatchers = watchers;
        // Fragments not yet added get their data later from getItem, which reads the stored field.
        if(viewersFragment.isAdded()){
            viewersFragment.setData(watchers);
        }
        if(viewersIDoNotFollowFragment.isAdded()){
            viewersIDoNotFollowFragment.setData(new ArrayList<>(getUsersIDoNotFollowList(watchers)));
        }
        if(viewersNotFollowingMeBackFragment.isAdded()){
            viewersNotFollowingMeBackFragment.setData(new ArrayList<>(getUsersNotFollowingMeBackList(watchers)));
        }
        if(followersNotWatchMyStory.isAdded()){
            followersNotWatchMyStory.setData(new ArrayList<>(getFollowerWhoDidNotView(watchers)));
        }
    }


    /**
     * Keeps the watchers for which followings.contains returns false for an entity built from the
     * watcher's user PK, so matching depends on GeneralUserEntity.equals. For example, watchers A,
     * B and C, with only B in followings, give A and C.
     */
    private List<StoryWatchers> getUsersIDoNotFollowList(List<StoryWatchers> storyWatchers) {
        List<StoryWatchers> list = new ArrayList<>();
        for (StoryWatchers watchersEntity : storyWatchers) {
            if (!followings.contains(new GeneralUserEntity(watchersEntity.getUserPK())))
                list.add(watchersEntity);
        }
        return list;
    }

    /**
     * The same test is run against followers, keeping the watchers who are not among the
     * followers.
     */
    private List<StoryWatchers> getUsersNotFollowingMeBackList(List<StoryWatchers> storyWatchers) {
        List<StoryWatchers> list = new ArrayList<>();
        for (StoryWatchers watchersEntity : storyWatchers) {
            if (!followers.contains(new GeneralUserEntity(watchersEntity.getUserPK())))
                list.add(watchersEntity);
        }
        return list;
    }

    /**
     * Walks the followers rather than the watchers. Each follower whose id matches no watcher's
     * user PK is converted into a StoryWatchers entry, so followers F1 and F2 with watcher F2
     * yield F1.
     */
    private List<StoryWatchers> getFollowerWhoDidNotView(List<StoryWatchers> storyWatchers) {
        List<StoryWatchers> list = new ArrayList<>();
        for (GeneralUserEntity followerEntity : followers) {
            if (!hasFollowerInsideStoryWatchers(followerEntity.getId()))
                list.add(convertFollowerToStoryWatcher(followerEntity));
        }
        return list;
    }

    /**
     * Copies only the id, picture, full name and username, which lets followers go into the same
     * setData list type as watchers.
     */
    private StoryWatchers convertFollowerToStoryWatcher(GeneralUserEntity follower) {
        StoryWatchers watchers = new StoryWatchers();
        watchers.setUserPK(follower.getId());
        watchers.setProfile_picture(follower.getProfile_picture());
        watchers.setFull_name(follower.getFull_name());
        watchers.setUsername(follower.getUsername());
        return watchers;
    }

    /**
     * A linear scan of the stored watchers that compares user PKs with String.equals; called once
     * per follower, the whole pass costs followers times watchers comparisons.
     */
    private boolean hasFollowerInsideStoryWatchers(String followerPK) {
        for (StoryWatchers storyWatcher : storyWatchers) {
            if (storyWatcher.getUserPK().equals(followerPK)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // Four tabs, matching cases 0 to 3 in getItem and getPageTitle.
        return 4;
    }
}
