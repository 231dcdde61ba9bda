/*
 * Drives a nine-cell dashboard bound to one UserDashEntity that it holds by reference.
 * getItemViewType maps position 0 to the header, 1 to 6 to count cells and 7 to 8 to user cells,
 * and onBindViewHolder dispatches by holder class to bindHeader, bindCount or bindUser. The
 * dashboard pushes data by filling the model through getCountsEntity and the PercentEntity
 * getters, and pushes progress through the set...Progress methods, which store a percent and
 * rebind the affected cells on the UI thread. A tap stores the selected row in the model, rebinds
 * cells 1 to 8 so the highlight moves, and then either opens a UsersCommonFragment or passes a
 * Bundle to UserDashboardFragment. The ghost-follower count is fetched once from DaoOperations,
 * after the other data is in, and cached here.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.ProgressWheel;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.entity.PercentEntity;
import com.ixlelix.lookAtMe.entity.UserDashEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.entity.UserRelationCountsEntity;
import com.ixlelix.lookAtMe.entity.UserStoryEntity;
import com.ixlelix.lookAtMe.entity.UserWithCommentAndLikeEntity;
import com.ixlelix.lookAtMe.fragment.StoryFragment;
import com.ixlelix.lookAtMe.fragment.UserDashboardFragment;
import com.ixlelix.lookAtMe.fragment.UsersCommonFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.UserClickListener;
import com.ixlelix.lookAtMe.utils.TinyDB;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The dashboard grid over one UserDashEntity: 0 the header (the user, story avatars, coins),
 * 1 new followers, 2 lost followers, 3 users not following me back, 4 followers I do not follow
 * back, 5 ghost followers, 6 users who block me, 7 the user who liked most, 8 the user who
 * commented most. A count cell shows its progress ring until its count is there. A tap opens the
 * same list the dashboard's search opens for that cell.
 */
public class UserDashoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Arbitrary distinct values, compared only with each other.
     */
    private static final int TYPE_HEADER = 1001;
    private static final int TYPE_COUNT = 1002;
    private static final int TYPE_USER = 1003;

    /**
     * Supplies strings, resources, preferences, TinyDB and runOnUiThread, so notifyItemsChanged
     * cannot work without it.
     */
    private final Activity activity;
    private final UserDashEntity userDash;
    private final OnChangeFragment onChangeFragment;
    private final UserClickListener userClickListener;

    /**
     * Percents from 0 to 100 computed by percent(); they are read at bind time and cut to an int
     * for the ring text.
     */
    private float relationProgress;
    private float likeProgress;
    private float commentProgress;
    /** Ghost followers have no count field in the model: read from the database once the data is in. */
    private String ghostCount;
    /**
     * Set before the query starts, so repeated binds of cell 5 start only one database read;
     * nothing here resets it, so later data changes do not trigger a second read.
     */
    private boolean ghostCountRequested;

    public UserDashoardAdapter(Activity activity, UserDashEntity userDash, OnChangeFragment onChangeFragment,
                               UserClickListener userClickListener) {
        this.activity = activity;
        this.userDash = userDash;
        this.onChangeFragment = onChangeFragment;
        this.userClickListener = userClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The three types each get their own layout and holder class; anything that is neither
        // header nor count becomes a UserHolder.
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.cell_userinfo_header, parent, false));
        } else if (viewType == TYPE_COUNT) {
            return new CountHolder(inflater.inflate(R.layout.cell_media_dash_hours, parent, false));
        }
        return new UserHolder(inflater.inflate(R.layout.cell_media_dashboard_media, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Positions 1 to 6 give TYPE_COUNT and 7 and 8 give TYPE_USER.
        return position <= 6 ? TYPE_COUNT : TYPE_USER;
    }

    @Override
    public int getItemCount() {
        // Always nine cells; cells without data show a spinner rather than disappearing.
        return 9;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; this matches the position types because
        // onCreateViewHolder ties each class to one type.
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
        } else if (holder instanceof CountHolder) {
            bindCount((CountHolder) holder, position);
        } else {
            bindUser((UserHolder) holder, position);
        }
    }

    // ---------------------------------------------------------------- header

    private void bindHeader(HeaderHolder holder) {
        UserEntity user = userDash.getUserInfo();
        // With no user yet, only the coin count below is set.
        if (user != null) {
            // ic_unknown shows while the picture loads and if the load fails.
            if (!TextUtils.isEmpty(user.getProfile_picture())) {
                Picasso.get()
                        .load(user.getProfile_picture())
                        .placeholder(R.drawable.ic_unknown)
                        .error(R.drawable.ic_unknown)
                        .transform(new CircleTransform())
                        .into(holder.img_profile);
            }
            // Falls back to the username when the full name is null or empty.
            holder.txt_full_name.setText(TextUtils.isEmpty(user.getFull_name()) ? user.getUsername() : user.getFull_name());
            if (user.getCounts() != null) {
                holder.txt_follows.setText(ProjectUtility.format(user.getCounts().getFollows()));
                holder.txt_followed_by.setText(ProjectUtility.format(user.getCounts().getFollowed_by()));
            }
            List<UserStoryEntity> stories = user.getStoryList();
            int shown = 0;
            // Five fixed slots follow the story list by index, and stories past the fifth are not
            // shown; with three stories, slots 0 to 2 are shown, slots 3 and 4 are GONE, and shown
            // ends at 3.
            for (int i = 0; i < holder.fl_stories.length; i++) {
                if (stories != null && i < stories.size()) {
                    holder.fl_stories[i].setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(TextUtils.isEmpty(stories.get(i).getImageUrl()) ? null : stories.get(i).getImageUrl())
                            .placeholder(R.drawable.ic_unknown)
                            .error(R.drawable.ic_unknown)
                            .transform(new CircleTransform())
                            .into(holder.img_stories[i]);
                    // A story avatar opens that person's stories (StoryFragment starts the viewer).
                    final String storyUserId = stories.get(i).getUserId();
                    // Each slot's lambda captures its own storyUserId, so a reused holder's
                    // listener always gets the id from its latest bind.
                    holder.fl_stories[i].setOnClickListener(v -> {
                        if (onChangeFragment != null)
                            onChangeFragment.changeFragment(StoryFragment.newInstance(storyUserId), true, "fragment");
                    });
                    shown++;
                } else {
                    holder.fl_stories[i].setVisibility(View.GONE);
                }
            }
            // The whole story row is hidden when no slot is shown, which covers both a null and an
            // empty list.
            holder.ll_story.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        }
        // Outside the user check, so the coins read from TinyDB show even before the user info
        // arrives.
        holder.txt_coins.setText(String.valueOf(TinyDB.getInstance(activity).getInt("total_get_coins")));
    }

    // ---------------------------------------------------------------- count cells

    private void bindCount(CountHolder holder, final int position) {
        // The counts stay null until the dashboard fills them; every case then yields null text,
        // and the cell keeps spinning.
        UserRelationCountsEntity counts = userDash.getRelationCounts();
        String text = null;
        // Only new followers, lost followers and blocks report unseen counts; the other cells
        // leave 0, which shows no "+" text.
        long unseen = 0;
        int title;
        // default takes position 6 and any other position not listed.
        switch (position) {
            case 1:
                title = R.string.txt_user_dashboard_new_follower;
                text = textOf(counts == null ? null : counts.getNewFollower());
                unseen = counts == null ? 0 : counts.getUnSeenNewFollower();
                break;
            case 2:
                title = R.string.txt_user_dashboard_lost_follower;
                text = textOf(counts == null ? null : counts.getLostFollower());
                unseen = counts == null ? 0 : counts.getUnSeenLostFollower();
                break;
            case 3:
                title = R.string.txt_user_dashboard_users_not_following_me_back;
                text = textOf(counts == null ? null : counts.getUsersNotFollowingMeBack());
                break;
            case 4:
                title = R.string.txt_user_dashboard_follower_i_do_not_follow_back;
                text = textOf(counts == null ? null : counts.getFollowersIDoNotFollowBack());
                break;
            case 5:
                title = R.string.txt_user_dashboard_ghost_follower;
                // counted once the relations and the likers and commenters are in (the new-follower
                // count and both most-user cells are there)
                if (textOf(counts == null ? null : counts.getNewFollower()) != null && mediaUsersReady()) {
                    // Only the first call starts the read; text stays null, and the spinner keeps
                    // going, until the callback sets ghostCount and rebinds cell 5.
                    requestGhostCount();
                    text = ghostCount;
                }
                break;
            default:
                title = R.string.txt_user_dashboard_block;
                text = textOf(counts == null ? null : counts.getBlock());
                unseen = counts == null ? 0 : counts.getUnSeenBlock();
                break;
        }
        holder.txt_title.setText(title);
        holder.img_icon.setVisibility(View.GONE);
        // Null text means not loaded yet: the count is blank, the progress overlay shows and the
        // cell is disabled.
        holder.txt_count.setText(text == null ? "" : text);
        // For example, an unseen count of 3 shows "+3", and 0 shows nothing.
        holder.txt_hour.setText(unseen > 0 ? "+" + unseen : "");
        holder.progress.setVisibility(text == null ? View.VISIBLE : View.GONE);
        // A disabled view does not fire its click listener, so tapping a cell that is still
        // loading does nothing.
        holder.itemView.setEnabled(text != null);
        // All six count cells show the same relation-sync percent; the cast drops the fraction, so
        // 42.9 shows "42%".
        holder.donutProgress.setText((int) relationProgress + "%");
        highlight(holder.rl_main, holder.img_right_icon, position);
        holder.itemView.setOnClickListener(v -> openCount(position));
    }

    /**
     * True only when both the most-liked and most-commented users are present; it gates the ghost
     * read and the nudge that bindUser posts for cell 5.
     */
    private boolean mediaUsersReady() {
        return userDash.getWhoMostLikedEntity() != null && userDash.getWhoMostLikedEntity().getMostLiked() != null
                && userDash.getWhoMostLikedEntity().getMostCommented() != null;
    }

    /**
     * Null-safe access to the text; null means the value is still loading.
     */
    private static String textOf(PercentEntity entity) {
        return entity == null ? null : entity.getText();
    }

    private void requestGhostCount() {
        if (ghostCountRequested) {
            return;
        }
        ghostCountRequested = true;
        // The user id comes from login preferences and is "" when none is stored.
        String pk = activity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE).getString("PREF_LOGIN_PK", "");
        // The result is handled on the UI thread because notifyItemChanged and the field the bind
        // reads must be touched there; a null list counts as 0.
        DaoOperations.getInstance(activity).getGhostFollower(pk, users -> activity.runOnUiThread(() -> {
            ghostCount = String.valueOf(users == null ? 0 : users.size());
            notifyItemChanged(5);
        }));
    }

    /** The list behind a count cell, opened as the dashboard's search opens it. */
    private void openCount(int position) {
        // The selection is stored in the model, and cells 1 to 8 are rebound so the old highlight
        // clears and the new one shows.
        userDash.setSelectedRow(position);
        notifyItemsChanged(1, 2, 3, 4, 5, 6, 7, 8);
        Bundle bundle = new Bundle();
        // Cases 1 to 4 only fill the bundle and fall through to checkFollower below; ghost
        // followers and blocks open UsersCommonFragment directly and return.
        switch (position) {
            case 1:
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getWinningFollower?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_new_follower));
                break;
            case 2:
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getLostFollower?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_lost_follower));
                break;
            case 3:
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getUnFollower?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_users_not_following_me_back));
                break;
            case 4:
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getUnFollow?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_follower_i_do_not_follow_back));
                break;
            case 5: {
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/followers/getGhostFollower?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_ghost_follower));
                // Built with the no-argument constructor and setArguments, while the block list
                // uses newInstance with the same bundle and two nulls.
                UsersCommonFragment fragment = new UsersCommonFragment();
                fragment.setArguments(bundle);
                changeFragment(fragment);
                return;
            }
            default: {
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/blocks/getBlocks?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_block));
                changeFragment(UsersCommonFragment.newInstance(bundle, null, null));
                return;
            }
        }
        // When the listener is not a UserDashboardFragment, a tap on cells 1 to 4 only moves the
        // highlight and opens nothing.
        if (onChangeFragment instanceof UserDashboardFragment) {
            ((UserDashboardFragment) onChangeFragment).checkFollower(bundle);
        }
    }

    // ---------------------------------------------------------------- most liked / commented user

    private void bindUser(UserHolder holder, final int position) {
        // Position 7 is the most-liked user and position 8 the most-commented one.
        boolean liked = position == 7;
        // A missing who-most entity or a missing side gives a null user, which keeps the cell
        // loading and disabled.
        UserWithCommentAndLikeEntity user = userDash.getWhoMostLikedEntity() == null ? null
                : (liked ? userDash.getWhoMostLikedEntity().getMostLiked() : userDash.getWhoMostLikedEntity().getMostCommented());
        holder.txt_title.setText(liked ? R.string.txt_user_dashboard_who_most_liked : R.string.txt_user_dashboard_who_most_commented);
        holder.img_icon.setImageResource(liked ? R.drawable.ic_like : R.drawable.ic_comment);
        // A user entry without a username still counts as loaded: it shows "-" with the unknown
        // avatar, and the cell becomes tappable.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUsername())) {
                long count = liked ? user.getLikeCount() : user.getCommentCount();
                // Shows the username followed by the formatted like or comment count in
                // parentheses.
                holder.txt_count.setText(user.getUsername() + " (" + ProjectUtility.format(count) + ")");
                Picasso.get()
                        .load(TextUtils.isEmpty(user.getProfile_picture()) ? null : user.getProfile_picture())
                        .placeholder(R.drawable.ic_unknown)
                        .error(R.drawable.ic_unknown)
                        .transform(new CircleTransform())
                        .into(holder.img_media);
            } else {
                holder.txt_count.setText("-");
                holder.img_media.setImageResource(R.drawable.ic_unknown);
            }
            holder.progress.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        } else {
            holder.txt_count.setText("");
            holder.progress.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        }
        // Each user cell shows its own sync percent, cut to an int like the count cells.
        holder.donutProgress.setText((int) (liked ? likeProgress : commentProgress) + "%");
        // Once both users are in, cell 5 is rebound so its gate can start the ghost read; the
        // rebind is posted because RecyclerView rejects notify calls made while it is binding, and
        // it stops once the read has been requested.
        if (mediaUsersReady() && !ghostCountRequested) {
            holder.itemView.post(() -> notifyItemChanged(5));
        }
        highlight(holder.rl_main, holder.img_right_icon, position);
        // Unlike openCount, both user cells always go through checkMostLikeCommentedFlwr, and
        // BUNDLE_TYPE_OF_WHO_SCREEN tells the two apart.
        holder.itemView.setOnClickListener(v -> {
            userDash.setSelectedRow(position);
            notifyItemsChanged(1, 2, 3, 4, 5, 6, 7, 8);
            Bundle bundle = new Bundle();
            if (liked) {
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getWhoMostLikeMedia?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_who_most_liked));
                bundle.putString("BUNDLE_TYPE_OF_WHO_SCREEN", "BUNDLE_MOST_LIKED");
            } else {
                bundle.putString("BUNDLE_USER_DASH_NEXT_URL", "/relation/getWhoMostCommentMedia?id=");
                bundle.putString("BUNDLE_USER_DASH_TITLE", activity.getString(R.string.txt_user_dashboard_who_most_commented));
                bundle.putString("BUNDLE_TYPE_OF_WHO_SCREEN", "BUNDLE_MOST_COMMENTED");
            }
            if (onChangeFragment instanceof UserDashboardFragment) {
                ((UserDashboardFragment) onChangeFragment).checkMostLikeCommentedFlwr(bundle);
            }
        });
    }

    /**
     * Without a listener nothing opens.
     */
    private void changeFragment(androidx.fragment.app.Fragment fragment) {
        if (onChangeFragment != null) {
            onChangeFragment.changeFragment(fragment, true, "fragment");
        }
    }

    /**
     * Shared by count and user cells; both branches set the background and arrow because holders
     * are reused.
     */
    private void highlight(RelativeLayout main, ImageView rightIcon, int position) {
        if (userDash.getSelectedRow() == position) {
            main.setBackgroundResource(R.drawable.cell_clicked);
            rightIcon.setImageResource(R.drawable.ic_blue_arrow);
        } else {
            main.setBackgroundResource(R.drawable.cell_non_clicked);
            rightIcon.setImageResource(R.drawable.ic_gray_arrow);
        }
    }

    // ---------------------------------------------------------------- the dashboard's calls

    /** The relation counts the cells show (created in the model when there are none yet). */
    public UserRelationCountsEntity getCountsEntity() {
        // Creates the counts object in the model on first use, so callers always get a non-null
        // object that the cells then read.
        if (userDash.getRelationCounts() == null) {
            userDash.setRelationCounts(new UserRelationCountsEntity());
        }
        return userDash.getRelationCounts();
    }

    public PercentEntity getNewFollowerEntity() {
        return orNew(getCountsEntity().getNewFollower());
    }

    public PercentEntity getLostFollowerEntity() {
        return orNew(getCountsEntity().getLostFollower());
    }

    public PercentEntity getUsersNotFollowMeBackEntity() {
        return orNew(getCountsEntity().getUsersNotFollowingMeBack());
    }

    public PercentEntity getFollowersIDoNotFollowBackEntity() {
        return orNew(getCountsEntity().getFollowersIDoNotFollowBack());
    }

    public PercentEntity getBlockEntity() {
        return orNew(getCountsEntity().getBlock());
    }

    /**
     * When the field is null, the new entity is not stored in the counts, so the cell keeps
     * reading null for that field.
     */
    private static PercentEntity orNew(PercentEntity entity) {
        return entity != null ? entity : new PercentEntity();
    }

    /** Progress of the relation sync (current of total) on the relation cells' rings. */
    public void setMutualFollowAndFollowerSize(int current, int total) {
        // Only the six relation cells show this ring, so only they are rebound.
        relationProgress = percent(current, total);
        notifyItemsChanged(1, 2, 3, 4, 5, 6);
    }

    public void setMediaLikeProgress(int current, int total) {
        likeProgress = percent(current, total);
        notifyItemsChanged(7);
    }

    public void setMediaCommentProgress(int current, int total) {
        commentProgress = percent(current, total);
        notifyItemsChanged(8);
    }

    /**
     * For example, 3 of 8 gives 37.5; a total of 0 or less gives 0, and a current above the total
     * is capped at 100. The 100f makes the division float, so it is neither truncated nor
     * overflowed as an int.
     */
    private static float percent(int current, int total) {
        if (total <= 0) {
            return 0;
        }
        return Math.min(100f, current * 100f / total);
    }

    /** Rebinds these positions on the UI thread (callers may be on any thread). */
    public void notifyItemsChanged(final int... positions) {
        // All positions are notified inside one runnable on the UI thread; an explicit null array
        // is ignored.
        activity.runOnUiThread(() -> {
            if (positions != null) {
                for (int position : positions) {
                    notifyItemChanged(position);
                }
            }
        });
    }

    // ---------------------------------------------------------------- holders

    private void startSpinning(ProgressWheel wheel) {
        // Starts the spinning ring and sets its look; the text starts at "0%" until a bind writes
        // the real percent.
        wheel.startSpinning();
        wheel.setRimShader(null);
        wheel.setText("0%");
        wheel.setTextSize(pxFromDp(12));
        wheel.setRimColor(Color.WHITE);
        wheel.setCircleColor(Color.TRANSPARENT);
        wheel.setBarColor(Color.parseColor("#FF0000"));
        wheel.setTextColor(Color.parseColor("#FF0000"));
        wheel.setContourColor(Color.WHITE);
        wheel.setBarWidth(pxFromDp(2));
        wheel.setBarLength(pxFromDp(100));
        wheel.setSpinSpeed(4);
        wheel.setDelayMillis(3);
    }

    /**
     * Converts dp to pixels and drops the fraction; at density 3, 12 dp gives 36 px.
     */
    private int pxFromDp(float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView img_profile;
        final TextView txt_full_name;
        final TextView txt_follows;
        final TextView txt_followed_by;
        final TextView txt_coins;
        final LinearLayout ll_story;
        /**
         * Five slots, index-aligned with img_stories and with the story list in bindHeader.
         */
        final FrameLayout[] fl_stories;
        final ImageView[] img_stories;

        HeaderHolder(View view) {
            super(view);
            img_profile = view.findViewById(R.id.profile_img_profile);
            txt_full_name = view.findViewById(R.id.profile_txt_full_name);
            txt_follows = view.findViewById(R.id.profile_txt_follows);
            txt_followed_by = view.findViewById(R.id.profile_txt_followed_by);
            txt_coins = view.findViewById(R.id.totalcoins);
            ll_story = view.findViewById(R.id.profile_ll_story);
            fl_stories = new FrameLayout[]{view.findViewById(R.id.fl_img_story1), view.findViewById(R.id.fl_img_story2),
                    view.findViewById(R.id.fl_img_story3), view.findViewById(R.id.fl_img_story4), view.findViewById(R.id.fl_img_story5)};
            img_stories = new ImageView[]{view.findViewById(R.id.img_story1), view.findViewById(R.id.img_story2),
                    view.findViewById(R.id.img_story3), view.findViewById(R.id.img_story4), view.findViewById(R.id.img_story5)};
        }
    }

    class CountHolder extends RecyclerView.ViewHolder {
        final TextView txt_title;
        final TextView txt_count;
        final TextView txt_hour;
        final ImageView img_icon;
        final ImageView img_right_icon;
        final RelativeLayout rl_main;
        final RelativeLayout progress;
        final ProgressWheel donutProgress;

        CountHolder(View view) {
            super(view);
            txt_title = view.findViewById(R.id.cell_media_hours_txt_title);
            txt_count = view.findViewById(R.id.cell_media_hours_txt_count);
            txt_hour = view.findViewById(R.id.cell_media_hours_txt_hour);
            img_icon = view.findViewById(R.id.cell_media_hours_img_icon);
            img_right_icon = view.findViewById(R.id.cell_media_hours_img_right_icon);
            rl_main = view.findViewById(R.id.cell_media_hours_rl_main);
            progress = view.findViewById(R.id.cell_progress);
            donutProgress = view.findViewById(R.id.material_progress);
            // The ring is set up once per inflated view, not on every bind.
            startSpinning(donutProgress);
            // Starts disabled, so taps do nothing until bindCount finds the cell's text.
            view.setEnabled(false);
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {
        final TextView txt_title;
        final TextView txt_count;
        final ImageView img_media;
        final ImageView img_icon;
        final ImageView img_right_icon;
        final RelativeLayout rl_main;
        final RelativeLayout progress;
        final ProgressWheel donutProgress;

        UserHolder(View view) {
            super(view);
            txt_title = view.findViewById(R.id.cell_media_media_txt_title);
            txt_count = view.findViewById(R.id.cell_media_media_txt_count);
            img_media = view.findViewById(R.id.cell_media_media_img_media);
            img_icon = view.findViewById(R.id.cell_media_media_img_icon);
            img_right_icon = view.findViewById(R.id.cell_media_media_img_right_icon);
            rl_main = view.findViewById(R.id.cell_media_media_rl_main);
            progress = view.findViewById(R.id.cell_progress);
            donutProgress = view.findViewById(R.id.material_progress);
            // Set up the same way as in CountHolder; bindUser enables the cell once its user
            // entity is present.
            startSpinning(donutProgress);
            view.setEnabled(false);
        }
    }
}
