/*
 * Compares the logged-in user with one other user. A header row shows both avatars and each
 * username twice, on a left and a right side, and each following row shows three opinion texts
 * from a RelationInnerEntity. The logged-in user's name and picture come from the login settings
 * preferences at bind time, while the other user's name and picture are passed to the constructor.
 * Position 0 is the header, content rows read innerList at the position minus one, and the header
 * is sized to a third of the screen height when its holder is created.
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
import com.ixlelix.lookAtMe.entity.RelationInnerEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RelationInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String username;
    private String profilePicture;
    private Context context;
    private List<RelationInnerEntity> innerList;
    /**
     * These type codes tell header rows from opinion rows; only their equality matters.
     */
    private int TYPE_HEADER = 2000;
    private int TYPE_CONTENT = 2001;


    public RelationInnerAdapter(Context context, List<RelationInnerEntity> innerList, String username, String profilePicture) {
        this.context = context;
        this.innerList = innerList;
        this.username = username;
        this.profilePicture = profilePicture;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_relation_inner_header, parent, false);
            return new RelationHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_relation_inner, parent, false);
            return new RelationInnerHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The preferences are read at each header bind, so a changed login name or picture
            // appears the next time the header is rebound.
            SharedPreferences settings = context.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
            RelationHeaderHolder headerHolder = ((RelationHeaderHolder) holder);
            headerHolder.txt_me_left.setText(settings.getString("PREF_LOGIN_USERNAME", ""));
            headerHolder.txt_me_right.setText(settings.getString("PREF_LOGIN_USERNAME", ""));

            headerHolder.txt_another_left.setText(username);
            headerHolder.txt_another_right.setText(username);

            String meProfilePicture = settings.getString("PREF_LOGIN_PROFILE_PICTURE", "");
            // An empty stored picture skips the Picasso load entirely; a non-empty URL is loaded,
            // cropped to the view's size and drawn round.
            if (meProfilePicture != null && meProfilePicture.length() > 0)
                Picasso.get()
                        .load(meProfilePicture)
                        .fit()
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(headerHolder.img_me);

            // The same non-empty check applies to the other user's picture passed in at
            // construction.
            if (profilePicture != null && profilePicture.length() > 0)
                Picasso.get()
                        .load(profilePicture)
                        .fit()
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(headerHolder.img_another);
        } else {
            // Position 1 binds innerList.get(0), since the header occupies position 0.
            RelationInnerEntity inner = innerList.get(position - 1);
            RelationInnerHolder innerHolder = ((RelationInnerHolder) holder);
            innerHolder.txt_me.setText(inner.getOpinionMe());
            innerHolder.txt_common.setText(inner.getOpinionCommon());
            innerHolder.txt_another.setText(inner.getOpinionAnother());
        }
    }

    public class RelationHeaderHolder extends RecyclerView.ViewHolder {
        ImageView img_me, img_another;
        TextView txt_me_left, txt_me_right;
        TextView txt_another_left, txt_another_right;

        /**
         * This initializer runs before the constructor body and needs the adapter's context to be
         * an Activity, or the cast throws when a header holder is created.
         */
        int screenHeight = ProjectUtility.getScreenSizes((Activity) context).y;

        public RelationHeaderHolder(View itemView) {
            super(itemView);
            // The header height is a third of the screen height by integer division, so 1920 px
            // gives 640 px.
            itemView.getLayoutParams().height = screenHeight / 3;

            img_me = itemView.findViewById(R.id.cell_relation_inner_profile_me);
            img_another = itemView.findViewById(R.id.cell_relation_inner_profile_another);

            txt_me_left = itemView.findViewById(R.id.cell_relation_inner_txt_username_me_left_side);
            txt_me_right = itemView.findViewById(R.id.cell_relation_inner_txt_username_me_right_side);

            txt_another_left = itemView.findViewById(R.id.cell_relation_inner_txt_username_another_left_side);
            txt_another_right = itemView.findViewById(R.id.cell_relation_inner_txt_username_another_right_side);
        }
    }

    public class RelationInnerHolder extends RecyclerView.ViewHolder {
        TextView txt_me, txt_common, txt_another;

        public RelationInnerHolder(View itemView) {
            super(itemView);
            txt_me = itemView.findViewById(R.id.cell_relation_inner_opinion_me);
            txt_common = itemView.findViewById(R.id.cell_relation_inner_opinion_common);
            txt_another = itemView.findViewById(R.id.cell_relation_inner_opinion_another);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // When the list exists it gets one extra slot for the header, but a null list yields 0, so
        // not even the header row appears.
        return innerList != null ? innerList.size() + 1 : 0;
    }
}
