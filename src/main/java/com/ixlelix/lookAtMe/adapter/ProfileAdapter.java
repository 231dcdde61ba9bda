/*
 * Shows a profile list in a RecyclerView: one header row at position 0, sized to a quarter of the
 * screen height, followed by one row per user from the supplied list. getItemViewType picks the
 * header or user type by position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder shifts the position by one to reach the list entry. Each user row gets a
 * circular avatar, the username, the full name and a day-count text read from the settings
 * preferences.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity nActivity;
    private List<GeneralUserEntity> list;
    /**
     * The two view-type codes only need to differ from each other; getItemViewType returns them
     * and both onCreateViewHolder and onBindViewHolder branch on them.
     */
    private final int TYPE_HEADER = 1000;
    private final int TYPE_LIST = 1001;

    public ProfileAdapter(Activity activity, List<GeneralUserEntity> list) {
        this.nActivity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_profile_header, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_profile_content, parent, false);
            return new UserHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_HEADER) {
            SharedPreferences preferencesPremium = nActivity.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);

            HeaderHolder headerHolder = ((HeaderHolder) holder);
        } else if (viewType == TYPE_LIST) {
            // Position 0 is the header, so the list index is the position minus one; position 3
            // binds list.get(2).
            final GeneralUserEntity user = list.get(position - 1);
            final UserHolder userHolder = ((UserHolder) holder);
            SharedPreferences settings = nActivity.getSharedPreferences("PREFERENCES_SETTINGS", Context.MODE_PRIVATE);

            // CircleTransform draws the avatar round, and ic_unknown is shown while the image
            // loads and again if the load fails.
            Picasso.get()
                    .load(user.getProfile_picture())
                    .transform(new CircleTransform())
                    .error(R.drawable.ic_unknown)
                    .placeholder(R.drawable.ic_unknown)
                    .into(userHolder.img_profile);

            userHolder.txt_username.setText(user.getUsername());
            userHolder.txt_fullname.setText(user.getFull_name());

            // Position 1 is the first user row and shows the PREF_FREE_TRIAL value, while every
            // later row shows PREF_FREE_TRIAL_WITH_REFERER. A missing key yields an empty string,
            // so the text becomes "+ ".
            if (position == 1)
                userHolder.txt_remainingDay.setText("+" + settings.getString("PREF_FREE_TRIAL", "") + " ");
            else
                userHolder.txt_remainingDay.setText("+" + settings.getString("PREF_FREE_TRIAL_WITH_REFERER", "") + " ");
        }
    }

    public class UserHolder extends RecyclerView.ViewHolder {
        TextView txt_username, txt_fullname, txt_remainingDay;
        ImageView img_profile;

        public UserHolder(View itemView) {
            super(itemView);
            txt_username = itemView.findViewById(R.id.cell_profile_content_txt_username);
            txt_fullname = itemView.findViewById(R.id.cell_profile_content_txt_fullname);
            txt_remainingDay = itemView.findViewById(R.id.cell_profile_content_txt_day);
            img_profile = itemView.findViewById(R.id.cell_profile_content_img);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super() and before the rest of the constructor, so
         * screenHeight is already set when the constructor sizes the row. The screen size is read
         * through the outer adapter's activity.
         */
        int screenHeight = ProjectUtility.getScreenSizes(nActivity).y;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header height is a quarter of the screen height by integer division, so 1920 px
            // gives 480 px.
            itemView.getLayoutParams().height = screenHeight / 4;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the header, and a null list still yields 1, so the header is
        // shown on its own.
        return (list != null) ? list.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_LIST;
    }

}
