/*
 * Fills a RecyclerView with one header row followed by one row per user in the list. Position 0 is
 * always the header and position n shows list item n-1. The header shows the two drawables and a
 * card that pulses in colour until it is first tapped; that tap is saved in preferences. Tapping a
 * user row opens a UsersCommonInnerFragment through OnChangeFragment, and tapping the header card
 * calls OnChangeListCallback. The setters only replace fields and never notify the RecyclerView,
 * so the caller has to ask for the refresh.
 */
package com.ixlelix.lookAtMe.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.callback.OnChangeListCallback;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.PreferencesUtility;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.fragment.UsersCommonInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompareLikesInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<GeneralUserEntity> list;
    private Drawable media1, media2;
    private OnChangeFragment callback;

    /**
     * View type ids returned by getItemViewType. Only position 0 gets TYPE_HEADER; every other
     * position gets TYPE_USER.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_USER = 1002;

    private OnChangeListCallback changeListCallback;

    public CompareLikesInnerAdapter(Context context, Drawable media1, Drawable media2, List<GeneralUserEntity> list
            , OnChangeFragment callback, OnChangeListCallback changeListCallback) {
        this.context = context;
        this.media1 = media1;
        this.media2 = media2;
        this.list = list;
        this.callback = callback;
        this.changeListCallback = changeListCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_compare_likes_inner_header, parent, false);
            return new HeaderHolder(view);
        } else {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_common, parent, false);
            return new UserHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            // Shifted by one because the header takes position 0. For example, position 3 binds
            // list index 2.
            final GeneralUserEntity entity = list.get(position - 1);
            // User holder
            UserHolder userHolder = (UserHolder) holder;

            // profile picture
            Picasso.get().load(entity.getProfile_picture())
                    .placeholder(R.drawable.ic_unknown)
                    .transform(new CircleTransform())
                    .fit()
                    .centerCrop()
                    .into(userHolder.img_profile_picture);

            // username
            userHolder.txt_username.setText(entity.getUsername());

            // fullname
            if (entity.getFull_name() != null && entity.getFull_name().length() > 0) {
                userHolder.txt_fullname.setText(entity.getFull_name());
                userHolder.txt_fullname.setVisibility(View.VISIBLE);
            } else {
                // A null or empty full name hides the line instead of showing blank text.
                userHolder.txt_fullname.setVisibility(View.GONE);
            }

            // date and state are hidden
            userHolder.txt_date.setVisibility(View.GONE);
            userHolder.img_state.setVisibility(View.GONE);

            // on item click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null OnChangeFragment the row tap does nothing. The username, id,
                    // picture and full name are copied into the bundle at tap time, and the full
                    // name may be null.
                    if (callback != null) {
                        UsersCommonInnerFragment fragment = new UsersCommonInnerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_USERS_COMMON_INNER_USERNAME", entity.getUsername());
                        bundle.putString("BUNDLE_USERS_COMMON_INNER_USERID", entity.getId());
                        bundle.putString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC", entity.getProfile_picture());
                        bundle.putString("BUNDLE_USERS_COMMON_INNER_FULLNAME", entity.getFull_name());
                        fragment.setArguments(bundle);
                        callback.changeFragment(fragment, true, "fragment");
                    }
                }
            });

        } else {
            // Header holder
            final HeaderHolder headerHolder = (HeaderHolder) holder;

            headerHolder.img_1.setImageDrawable(media1);
            headerHolder.img_2.setImageDrawable(media2);

            headerHolder.rl_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Everything in this click only runs with a non-null callback: the list
                    // switch, cancelling the pulse, setting the card to general_color, and saving
                    // the preference. Without a callback the card keeps pulsing.
                    if (changeListCallback != null) {
                        changeListCallback.onChangeList();

                        // cancel the animation
                        headerHolder.anim.cancel();

                        // make the color of header card general_color
                        headerHolder.rl_change.setCardBackgroundColor(ContextCompat.getColor(context, R.color.general_color));

                        // update preferences
                        PreferencesUtility.setAnimateArrow(context);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list for the header, so 5 users give 6 rows. A null list still
        // gives 1, showing the header alone.
        return list != null ? list.size() + 1 : 1;
    }

    /**
     * Replaces the reference only. Rows already bound keep their old data until the RecyclerView
     * is told to rebind.
     */
    public void setList(List<GeneralUserEntity> list) {
        this.list = list;
    }

    public void setMedia1(Drawable media1) {
        this.media1 = media1;
    }

    public void setMedia2(Drawable media2) {
        this.media2 = media2;
    }

    @Override
    public int getItemViewType(int position) {
        // Same split as onBindViewHolder, which reads the list only when this returns something
        // other than TYPE_HEADER.
        return position == 0 ? TYPE_HEADER : TYPE_USER;
    }

    /**
     * Looks up the shared cell_common views once per holder. The date and state views exist in
     * that layout but this adapter always hides them when binding.
     */
    public class UserHolder extends RecyclerView.ViewHolder {
        private TextView txt_username, txt_fullname, txt_date;
        private ImageView img_profile_picture, img_state;

        public UserHolder(View itemView) {
            super(itemView);
            txt_username = itemView.findViewById(R.id.cell_common_txt_username);
            txt_fullname = itemView.findViewById(R.id.cell_common_txt_fullname);
            img_profile_picture = itemView.findViewById(R.id.cell_common_img_profile);
            img_state = itemView.findViewById(R.id.cell_common_img_state);
            txt_date = itemView.findViewById(R.id.cell_common_txt_date);
        }
    }

    /**
     * Owns the header views and its own pulse animator. The animator lives as long as the holder,
     * and a cancel from the click stays in effect for this holder.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        private ImageView img_1, img_2;
        private CardView rl_change;
        private ValueAnimator anim;

        public HeaderHolder(View itemView) {
            super(itemView);

            // header height is a quarter of screen height
            Point screen = ProjectUtility.getScreenSizes((Activity) context);
            // The context given to the adapter must be an Activity, or the cast fails when the
            // header is created. Height is a quarter of the screen: a 1920-pixel-tall screen gives
            // a 480-pixel header. The layout params exist because the view was inflated against
            // its parent.
            itemView.getLayoutParams().height = screen.y / 4;

            img_1 = itemView.findViewById(R.id.cell_compare_likes_inner_img_1);
            img_2 = itemView.findViewById(R.id.cell_compare_likes_inner_img_2);
            rl_change = itemView.findViewById(R.id.cell_compare_likes_inner_rl);

            // Runs from red to general_color and back to red over 1200 ms with a linear
            // interpolator. The end colour matches the start, so each repeat loops without a jump.
            anim = ValueAnimator.ofObject(
                    new ArgbEvaluator(),
                    ContextCompat.getColor(context, R.color.txt_color_red),
                    ContextCompat.getColor(context, R.color.general_color),
                    ContextCompat.getColor(context, R.color.txt_color_red)
            ).setDuration(1200);
            anim.setInterpolator(new LinearInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // ArgbEvaluator yields a packed ARGB Integer, so the cast is a direct card
                    // background colour.
                    rl_change.setCardBackgroundColor((int) animation.getAnimatedValue());
                }
            });
            anim.setRepeatCount(ValueAnimator.INFINITE);
            // Starts only while the preference says the header has not been tapped. After a tap,
            // headers created later stay at their layout colour with no pulse.
            if (!PreferencesUtility.didAnimateArrow(context)) {
                anim.start();
            }
            // Paused while the header is off the window, as when its screen is left, so that the
            // pulse holds no view of a screen that is gone; it goes on when the header is back.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    // Resuming has no effect on an animator that was never started or has been
                    // cancelled. Reattaching therefore cannot restart a pulse the preference or a
                    // tap turned off.
                    anim.resume();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    anim.pause();
                }
            });
        }
    }
}
