/*
 * Each row binds one LocationUserEntity. Its user supplies the picture, username and full name,
 * and its media's created time becomes a relative date. setList swaps in another list and redraws
 * every row. The row and its arrow button share one listener, which builds a
 * UsersCommonInnerFragment from the user's fields and hands it to OnChangeFragment.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.entity.LocationUserEntity;
import com.ixlelix.lookAtMe.fragment.UsersCommonInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The people who posted at a place, one row per owner: picture, username, full name and how long
 * ago the post was taken. A tap opens that user's detail screen.
 */
public class WhoIsWhereDetailAdapter extends RecyclerView.Adapter<WhoIsWhereDetailAdapter.LocationUserHolder> {

    private Activity activity;
    private List<LocationUserEntity> list;
    private OnChangeFragment onChangeFragment;

    public WhoIsWhereDetailAdapter(Activity activity, List<LocationUserEntity> list, OnChangeFragment onChangeFragment) {
        this.activity = activity;
        this.list = list;
        this.onChangeFragment = onChangeFragment;
    }

    /** Shows another list (the full one or the filtered one) whole. */
    public void setList(List<LocationUserEntity> list) {
        // Every row is redrawn because the old and new lists need not share positions.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public LocationUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_who_is_where_detail, parent, false);
        return new LocationUserHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationUserHolder holder, int position) {
        LocationUserEntity entity = list.get(position);
        final GeneralUserEntity user = entity.getUser();

        if (user.getProfile_picture() != null && user.getProfile_picture().length() > 0) {
            Picasso.get()
                    .load(user.getProfile_picture())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(holder.img_profile);
        } else {
            // The placeholder is set here so a reused holder does not keep the previous user's
            // picture.
            holder.img_profile.setImageResource(R.drawable.ic_image_placeholder);
        }
        holder.txt_username.setText(user.getUsername());
        if (user.getFull_name() != null && user.getFull_name().length() > 0) {
            holder.txt_fullname.setText(user.getFull_name());
            holder.txt_fullname.setVisibility(View.VISIBLE);
        } else {
            holder.txt_fullname.setVisibility(View.GONE);
        }

        // created_time is the post's taken_at in epoch seconds.
        long takenAt = parseLong(entity.getMedia() != null ? entity.getMedia().getCreated_time() : null);
        // Zero hides the date; a null media, a null value, blank text or non-numeric text all give
        // zero.
        if (takenAt > 0) {
            // Seconds are turned into milliseconds and measured against now, with a minute as the
            // smallest unit; a post taken 90 seconds ago reads as one minute ago.
            holder.txt_date.setText(DateUtils.getRelativeTimeSpanString(takenAt * 1000L,
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
            holder.txt_date.setVisibility(View.VISIBLE);
        } else {
            holder.txt_date.setVisibility(View.GONE);
        }
        // In this list the state image is always hidden and the arrow is always the gray one.
        holder.img_state.setVisibility(View.GONE);
        holder.right_icon.setImageResource(R.drawable.ic_gray_arrow);

        // One listener instance serves both the row and the arrow, so both taps open the same
        // screen.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsersCommonInnerFragment fragment = new UsersCommonInnerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_USERS_COMMON_INNER_USERNAME", user.getUsername());
                bundle.putString("BUNDLE_USERS_COMMON_INNER_USERID", user.getId());
                bundle.putString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC", user.getProfile_picture());
                bundle.putString("BUNDLE_USERS_COMMON_INNER_FULLNAME", user.getFull_name());
                fragment.setArguments(bundle);
                if (onChangeFragment != null)
                    onChangeFragment.changeFragment(fragment, true, "fragment");
            }
        };
        holder.itemView.setOnClickListener(open);
        holder.right_icon.setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Trims before parsing; null and unparsable text both return 0, the same value as a real zero.
     */
    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Views of cell_who_is_where_detail, looked up once when the holder is created.
     */
    public class LocationUserHolder extends RecyclerView.ViewHolder {
        ImageView img_profile;
        ImageView img_state;
        ImageButton right_icon;
        TextView txt_date;
        TextView txt_fullname;
        TextView txt_username;

        public LocationUserHolder(View itemView) {
            super(itemView);
            img_profile = itemView.findViewById(R.id.cell_who_is_where_detail_img_profile);
            img_state = itemView.findViewById(R.id.cell_who_is_where_detail_img_state);
            right_icon = itemView.findViewById(R.id.cell_who_is_where_detail_right_icon);
            txt_date = itemView.findViewById(R.id.cell_who_is_where_detail_txt_date);
            txt_fullname = itemView.findViewById(R.id.cell_who_is_where_detail_txt_fullname);
            txt_username = itemView.findViewById(R.id.cell_who_is_where_detail_txt_username);
        }
    }
}
