/*
 * Fills a fixed-length dashboard list from one MediaDashEntity. Row 0 is a profile header, rows 1
 * to 4 show the busiest and quietest hours for likes and comments, and four more rows show the
 * most and least liked and commented media; when the premium flag is false, a banner takes row 5
 * and pushes the media rows down by one. getItemViewType maps each position to a row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks the statistic to
 * show from the absolute position. A tap records the row as selected in the shared entity and
 * hands a detail fragment to the OnChangeFragment callback. setMediaProgress writes one percentage
 * into the entity and refreshes the data rows on the UI thread.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.ProgressWheel;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.MediaDashEntity;
import com.ixlelix.lookAtMe.entity.MediaDashHoursEntity;
import com.ixlelix.lookAtMe.entity.MediaMostLeastEntity;
import com.ixlelix.lookAtMe.entity.MediaWithCountsEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.fragment.LikesOrCommentsByHoursFragment;
import com.ixlelix.lookAtMe.fragment.MediaInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnShowAlertDialog;
import com.squareup.picasso.Picasso;

public class MediaDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnShowAlertDialog {

    /**
     * Distinct view-type ids. getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder branch on them, so the four values must stay different.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_HOURS = 1002;
    private final int TYPE_MEDIAS = 1003;
    private final int TYPE_BANNER = 1004;
    private Context context;
    /**
     * Shared state for every row: bind reads its data, progress values and selected row, while
     * clicks and setMediaProgress write to it.
     */
    private MediaDashEntity mediaDash;
    private OnChangeFragment onChangeFragment;
    /**
     * Read once in the constructor. It decides both the item count (9 or 10) and whether the media
     * rows start at 5 or at 6.
     */
    private boolean isPremium;

    public MediaDashboardAdapter(Context context, MediaDashEntity mediaDash, OnChangeFragment changeFragment) {
        this.context = context;
        this.mediaDash = mediaDash;
        this.onChangeFragment = changeFragment;

        // The preference is read only here, so a later change to premium status takes effect only
        // in a newly built adapter.
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);
        isPremium = pref.getBoolean("PREF_IS_PREMIUM", false);
    }

    /**
     * Any view type other than the three constants inflates the banner container. getItemViewType
     * gives it to row 5 of a non-premium list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_userinfo_header, parent, false);
            return new UserInfoHolder(itemView);
        } else if (viewType == TYPE_HOURS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_media_dash_hours, parent, false);
            return new HoursHolder(itemView);
        } else if (viewType == TYPE_MEDIAS) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_media_dashboard_media, parent, false);
            return new MediaHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_ad_container, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The banner type has no case, so a banner row is inflated but nothing is bound to it.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                UserEntity userInfo = mediaDash.getUserInfo();
                UserInfoHolder userHolder = (UserInfoHolder) holder;
                // With no user info the header keeps whatever its inflated layout shows.
                if (userInfo != null) {
                    Picasso.get()
                            .load(userInfo.getProfile_picture())
                            .transform(new CircleTransform())
                            .into(userHolder.img_profile);
                    userHolder.txt_follows.setText(String.valueOf(userInfo.getCounts().getFollows()));
                    userHolder.txt_followed_by.setText(String.valueOf(userInfo.getCounts().getFollowed_by()));
                    userHolder.txt_full_name.setText(userInfo.getUsername());
                }
                break;

            case TYPE_HOURS:
                MediaDashHoursEntity likeHours = mediaDash.getLikeHours();
                MediaDashHoursEntity commentHours = mediaDash.getCommentHours();
                HoursHolder hoursHolder = (HoursHolder) holder;

                // The loading overlay is turned on for every bind, including binds of recycled
                // holders. It is hidden only when the matching hours entity is non-null, so a row
                // bound before its data exists keeps the overlay.
                hoursHolder.progress.setVisibility(View.VISIBLE);

                // Hours rows sit at 1 to 4 in both modes because the banner comes after them. Any
                // other hours position, in practice 4, falls through to the least-commented
                // branch.
                if (position == 1) { // most likes by hour
                    if (likeHours != null) {
                        hoursHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_most_liked_hour));
                        hoursHolder.txt_hour.setText(likeHours.getHourMax());
                        hoursHolder.txt_count.setText(ProjectUtility.format(likeHours.getCountMax()));
                        hoursHolder.img_icon.setImageResource(R.drawable.ic_like);
                        hoursHolder.progress.setVisibility(View.GONE);
                        // The holder starts disabled, so the row ignores taps until its data has
                        // been bound here.
                        hoursHolder.itemView.setEnabled(true);
                    }
                    // This is set outside the null check so the percentage advances while data is
                    // still loading. The cast truncates, so a progress of 37.8 shows as "37%".
                    hoursHolder.donutProgress.setText(String.valueOf((int) mediaDash.getLikeHoursProgress()) + "%");

                } else if (position == 2) { // least likes by hour
                    if (likeHours != null) {
                        hoursHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_least_liked_hour));
                        hoursHolder.txt_hour.setText(likeHours.getHourMin());
                        hoursHolder.txt_count.setText(ProjectUtility.format(likeHours.getCountMin()));
                        hoursHolder.img_icon.setImageResource(R.drawable.ic_like);
                        hoursHolder.progress.setVisibility(View.GONE);
                        hoursHolder.itemView.setEnabled(true);
                    }
                    hoursHolder.donutProgress.setText(String.valueOf((int) mediaDash.getLikeHoursProgress()) + "%");

                } else if (position == 3) { // most comments by hour
                    if (commentHours != null) {
                        hoursHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_most_commented_hour));
                        hoursHolder.txt_hour.setText(commentHours.getHourMax());
                        hoursHolder.txt_count.setText(ProjectUtility.format(commentHours.getCountMax()));
                        hoursHolder.img_icon.setImageResource(R.drawable.ic_comment);
                        hoursHolder.progress.setVisibility(View.GONE);
                        hoursHolder.itemView.setEnabled(true);
                    }
                    // Comment rows read a separate comment progress value; setMediaProgress sets
                    // it to the same number as the like progress.
                    hoursHolder.donutProgress.setText(String.valueOf((int) mediaDash.getCommentHourProgress()) + "%");

                } else { // least comments by hour
                    if (commentHours != null) {
                        hoursHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_least_commented_hour));
                        hoursHolder.txt_hour.setText(commentHours.getHourMin());
                        hoursHolder.txt_count.setText(ProjectUtility.format(commentHours.getCountMin()));
                        hoursHolder.img_icon.setImageResource(R.drawable.ic_comment);
                        hoursHolder.progress.setVisibility(View.GONE);
                        hoursHolder.itemView.setEnabled(true);
                    }
                    hoursHolder.donutProgress.setText(String.valueOf((int) mediaDash.getCommentHourProgress()) + "%");
                }

                // The listener captures this bind's position. Because each position always means
                // the same statistic, the captured index still picks the right title and endpoint.
                hoursHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Stored before navigating, so the next bind of this row draws the
                        // selected background and blue arrow.
                        mediaDash.setSelectedRow(position);

                        // Rows 1 and 2 share the likes title and endpoint; rows 3 and 4 share the
                        // comments ones.
                        if (position == 1 || position == 2) { // most and least likes by hour
                            bundle.putString("BUNDLE_MEDIA_DASH_TITLE", context.getString(R.string.menu_likes_by_hours));
                            bundle.putString("BUNDLE_MEDIA_DASH_NEXT_URL", "/media/getCountOfLike?id=");
                        } else { // most and least comments by hour
                            bundle.putString("BUNDLE_MEDIA_DASH_TITLE", context.getString(R.string.menu_comments_by_hours));
                            bundle.putString("BUNDLE_MEDIA_DASH_NEXT_URL", "/media/getCountOfComment?id=");
                        }

                        LikesOrCommentsByHoursFragment fragment = new LikesOrCommentsByHoursFragment();
                        fragment.setArguments(bundle);
                        // Without a callback the tap still marks the row as selected but opens
                        // nothing.
                        if (onChangeFragment != null) {
                            onChangeFragment.changeFragment(fragment, true, "fragment");
                        }
                    }
                });

                // Both branches set the background and arrow on every bind, so a recycled holder
                // never keeps the highlight of a row it showed before.
                if (mediaDash.getSelectedRow() == position) {
                    hoursHolder.rl_main.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_clicked));
                    hoursHolder.img_right_icon.setImageResource(R.drawable.ic_blue_arrow);
                } else {
                    hoursHolder.rl_main.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_non_clicked));
                    hoursHolder.img_right_icon.setImageResource(R.drawable.ic_gray_arrow);
                }

                break;

            case TYPE_MEDIAS:
                MediaMostLeastEntity mediaLikesAndComments = mediaDash.getMediaLikesAndComments();
                MediaHolder mediaHolder = (MediaHolder) holder;

                // If the combined media entity is null, none of the media rows leave the loading
                // state or become enabled.
                if (mediaLikesAndComments != null) {
                    MediaWithCountsEntity mostLike = mediaLikesAndComments.getMostLike();
                    MediaWithCountsEntity leastLike = mediaLikesAndComments.getLeastLike();
                    MediaWithCountsEntity mostComment = mediaLikesAndComments.getMostComment();
                    MediaWithCountsEntity leastComment = mediaLikesAndComments.getLeastComment();

                    // Media positions shift by one without premium. For example, a non-premium
                    // list binds the most-liked media at 6 and the least-commented at 9, while a
                    // premium list uses 5 and 8.
                    if (position == (isPremium ? 5 : 6)) { // most liked media
                        if (mostLike != null) {
                            Picasso.get()
                                    .load(mostLike.getMediaUrl())
                                    .placeholder(R.drawable.ic_image_placeholder)
                                    .into(mediaHolder.img_media);
                            mediaHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_most_liked_media));
                            mediaHolder.txt_count.setText(ProjectUtility.format(mostLike.getLikeCount()));
                            mediaHolder.img_icon.setImageResource(R.drawable.ic_like);
                            mediaHolder.progress.setVisibility(View.GONE);
                            mediaHolder.itemView.setEnabled(true);
                        }
                    } else if (position == (isPremium ? 6 : 7)) { // least liked media
                        if (leastLike != null) {
                            Picasso.get()
                                    .load(leastLike.getMediaUrl())
                                    .placeholder(R.drawable.ic_image_placeholder)
                                    .into(mediaHolder.img_media);
                            mediaHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_least_liked_media));
                            mediaHolder.txt_count.setText(ProjectUtility.format(leastLike.getLikeCount()));
                            mediaHolder.img_icon.setImageResource(R.drawable.ic_like);
                            mediaHolder.progress.setVisibility(View.GONE);
                            mediaHolder.itemView.setEnabled(true);
                        }
                    } else if (position == (isPremium ? 7 : 8)) { // most comment media
                        if (mostComment != null) {
                            Picasso.get()
                                    .load(mostComment.getMediaUrl())
                                    .placeholder(R.drawable.ic_image_placeholder)
                                    .into(mediaHolder.img_media);
                            mediaHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_most_commented_media));
                            mediaHolder.txt_count.setText(ProjectUtility.format(mostComment.getCommentCount()));
                            mediaHolder.img_icon.setImageResource(R.drawable.ic_comment);
                            mediaHolder.progress.setVisibility(View.GONE);
                            mediaHolder.itemView.setEnabled(true);
                        }
                    } else if (position == (isPremium ? 8 : 9)) { // least comment media
                        if (leastComment != null) {
                            Picasso.get()
                                    .load(leastComment.getMediaUrl())
                                    .placeholder(R.drawable.ic_image_placeholder)
                                    .into(mediaHolder.img_media);
                            mediaHolder.txt_title.setText(context.getString(R.string.txt_media_dash_adapter_least_commented_media));
                            mediaHolder.txt_count.setText(ProjectUtility.format(leastComment.getCommentCount()));
                            mediaHolder.img_icon.setImageResource(R.drawable.ic_comment);
                            mediaHolder.progress.setVisibility(View.GONE);
                            mediaHolder.itemView.setEnabled(true);
                        }
                    }
                }
                // All four media rows show the same combined progress value.
                mediaHolder.donutProgress.setText(String.valueOf((int) mediaDash.getMediaLikesAndCommentProgress()) + "%");

                mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        mediaDash.setSelectedRow(position);

                        // This mapping mirrors the one used in binding; the two must change
                        // together or a row would open a detail view for a different statistic
                        // than it shows.
                        if (position == (isPremium ? 5 : 6)) {
                            bundle.putString("BUNDLE_MEDIA_DASH_TITLE", context.getString(R.string.txt_media_dash_adapter_most_liked_media));
                            bundle.putString("BUNDLE_MEDIA_DASH_NEXT_URL", "/media/getMostLikedMedia?id=");
                        } else if (position == (isPremium ? 6 : 7)) {
                            bundle.putString("BUNDLE_MEDIA_DASH_TITLE", context.getString(R.string.txt_media_dash_adapter_least_liked_media));
                            bundle.putString("BUNDLE_MEDIA_DASH_NEXT_URL", "/media/getLeastLikedMedia?id=");
                        } else if (position == (isPremium ? 7 : 8)) {
                            bundle.putString("BUNDLE_MEDIA_DASH_TITLE", context.getString(R.string.txt_media_dash_adapter_most_commented_media));
                            bundle.putString("BUNDLE_MEDIA_DASH_NEXT_URL", "/media/getMostCommentedMedia?id=");
                        } else if (position == (isPremium ? 8 : 9)) {
                            bundle.putString("BUNDLE_MEDIA_DASH_TITLE", context.getString(R.string.txt_media_dash_adapter_least_commented_media));
                            bundle.putString("BUNDLE_MEDIA_DASH_NEXT_URL", "/media/getLeastCommentedMedia?id=");
                        }

                        // If the position matched none of the four cases, the fragment is opened
                        // with an empty bundle.
                        MediaInnerFragment fragment = new MediaInnerFragment();
                        fragment.setArguments(bundle);
                        if (onChangeFragment != null) {
                            onChangeFragment.changeFragment(fragment, true, "fragment");
                        }
                    }
                });

                if (mediaDash.getSelectedRow() == position) {
                    mediaHolder.rl_main.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_clicked));
                    mediaHolder.img_right_icon.setImageResource(R.drawable.ic_blue_arrow);
                } else {
                    mediaHolder.rl_main.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_non_clicked));
                    mediaHolder.img_right_icon.setImageResource(R.drawable.ic_gray_arrow);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1-4 are hours rows. Premium media rows start at 5; non-premium row 5 is the
        // banner and the media rows start at 6.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            if (isPremium) {
                return position < 5 ? TYPE_HOURS : TYPE_MEDIAS;
            } else {
                return position < 5 ? TYPE_HOURS : position == 5 ? TYPE_BANNER : TYPE_MEDIAS;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType. The last index is 8 with premium (media 5 to 8) and 9
        // without (banner 5, media 6 to 9).
        return isPremium ? 9 : 10;
    }

    @Override
    public void onShowAlertDialog() {
        // Shows the shared premium dialog against this adapter's context.
        ProjectUtility.showPremiumBackAlertDialog(context);
    }

    /**
     * Turns a count of processed media into one percentage shared by every data row and redraws
     * those rows; it does nothing while mediaDash is null.
     */
    public void setMediaProgress(int mediaCount) {
        if (mediaDash != null) {
            // percentage of processed media, with the total capped at 100 (1 when unknown), plus one
            float progress = ProjectUtility.formatFloatValue((float) (mediaCount * 100) / ((mediaDash.getUserInfo() != null && mediaDash.getUserInfo().getCounts() != null ?
                    (mediaDash.getUserInfo().getCounts().getMedia() >= 100 ? 100 : mediaDash.getUserInfo().getCounts().getMedia()) : 1) + 1));

            // The same value goes to all three fields, so the hours rows and the media rows always
            // show the same percentage.
            mediaDash.setLikeHoursProgress(progress);
            mediaDash.setCommentHourProgress(progress);
            mediaDash.setMediaLikesAndCommentProgress(progress);

            // The header at row 0 is never refreshed. Non-premium also skips row 5, the banner.
            if (isPremium) {
                // Positions go through notifyItemsChanged, so this method may be called off the UI
                // thread.
                notifyItemsChanged(1, 2, 3, 4, 5, 6, 7, 8);
            } else {
                notifyItemsChanged(1, 2, 3, 4, 6, 7, 8, 9);
            }
        }
    }

    public class UserInfoHolder extends RecyclerView.ViewHolder {

        /**
         * Computed once for each holder when it is created; this cast means the adapter's context
         * must be an Activity.
         */
        int screenHeight = ProjectUtility.getScreenSizes((Activity) context).y;
        TextView txt_follows;
        TextView txt_followed_by;
        TextView txt_full_name;
        ImageView img_profile;
        FrameLayout fl_profile;

        public UserInfoHolder(View view) {
            super(view);

            // Fixes the header at a quarter of the screen height, for example 480 px on a 1920 px
            // tall screen. This depends on the layout params created when the row was inflated
            // against its parent.
            view.getLayoutParams().height = screenHeight / 4;

            txt_follows = view.findViewById(R.id.profile_txt_follows);
            txt_followed_by = view.findViewById(R.id.profile_txt_followed_by);
            txt_full_name = view.findViewById(R.id.profile_txt_full_name);
            img_profile = view.findViewById(R.id.profile_img_profile);
            fl_profile = view.findViewById(R.id.fl_img_profile);
        }
    }

    public class HoursHolder extends RecyclerView.ViewHolder {

        TextView txt_title;
        TextView txt_hour;
        TextView txt_count;
        RelativeLayout progress;
        RelativeLayout rl_main;
        ImageView img_right_icon;
        ImageView img_icon;
        ProgressWheel donutProgress;

        public HoursHolder(View view) {
            super(view);

            txt_title = view.findViewById(R.id.cell_media_hours_txt_title);
            txt_hour = view.findViewById(R.id.cell_media_hours_txt_hour);
            txt_count = view.findViewById(R.id.cell_media_hours_txt_count);
            progress = view.findViewById(R.id.cell_progress);
            rl_main = view.findViewById(R.id.cell_media_hours_rl_main);
            img_right_icon = view.findViewById(R.id.cell_media_hours_img_right_icon);
            img_icon = view.findViewById(R.id.cell_media_hours_img_icon);
            donutProgress = view.findViewById(R.id.material_progress);
            // The spinner is configured and started once, when the holder is created, not on each
            // bind; later binds change only its text.
            startSpinning(donutProgress);

            // Stays disabled until onBindViewHolder finds data for this row, so taps on a loading
            // row are ignored.
            view.setEnabled(false);
        }
    }

    public class MediaHolder extends RecyclerView.ViewHolder {

        TextView txt_title;
        TextView txt_count;
        ImageView img_media;
        ImageView img_icon;
        RelativeLayout progress;
        RelativeLayout rl_main;
        ImageView img_right_icon;
        ProgressWheel donutProgress;

        public MediaHolder(View view) {
            super(view);

            txt_title = view.findViewById(R.id.cell_media_media_txt_title);
            txt_count = view.findViewById(R.id.cell_media_media_txt_count);
            img_media = view.findViewById(R.id.cell_media_media_img_media);
            img_icon = view.findViewById(R.id.cell_media_media_img_icon);
            progress = view.findViewById(R.id.cell_progress);
            rl_main = view.findViewById(R.id.cell_media_media_rl_main);
            img_right_icon = view.findViewById(R.id.cell_media_media_img_right_icon);
            donutProgress = view.findViewById(R.id.material_progress);
            // Same spinner setup as the hours rows, so both kinds of row show "0%" until a
            // progress value is bound.
            startSpinning(donutProgress);

            view.setEnabled(false);
        }
    }

    /**
     * Styles a ProgressWheel as a spinning red ring on a white rim with a clear centre, labelled
     * "0%". Sizes given in dp are converted to pixels through pxFromDp.
     */
    public void startSpinning(ProgressWheel materialProgress) {
        materialProgress.startSpinning();
        materialProgress.setRimShader(null);
        materialProgress.setText("0%");
        materialProgress.setTextSize(pxFromDp(context, 12));
        materialProgress.setRimColor(Color.WHITE); // colorOutside
        materialProgress.setCircleColor(Color.TRANSPARENT); // colorInside
        materialProgress.setBarColor(Color.parseColor("#FF0000")); // progress rengi - red
        materialProgress.setTextColor(Color.parseColor("#FF0000")); // text rengi - red
        materialProgress.setContourColor(Color.WHITE);
        materialProgress.setBarWidth(pxFromDp(context, 2));
        materialProgress.setBarLength(pxFromDp(context, 100)); // progress uzunluğu
        materialProgress.setSpinSpeed(4); // üzerinde gezinti hızı
        materialProgress.setDelayMillis(3);
    }

    public int pxFromDp(Context context, float dp) {
        // Multiplies by the display density and truncates; at density 2.0, 12 dp gives 24 px and a
        // bar width of 2 dp gives 4 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps no view references, since the banner row is never bound.
         */
        AdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Posts the work to the UI thread so callers can run on a background thread; context must be
     * an Activity. Each index is notified separately and in order, and null or empty positions do
     * nothing.
     */
    public void notifyItemsChanged(final int... positions) {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                if (positions != null && positions.length > 0) {
                    for (int position : positions) {
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }
}
