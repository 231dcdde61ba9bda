/*
 * Lists users below a fixed header cell. Position 0 is always the header, with a title and
 * description from string resources. Each later position p shows the user at index p - 1 with a
 * round profile picture, username and full name. getItemViewType picks the cell kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back by
 * the same test. Tapping a user row builds a detail fragment that carries that user's name, id,
 * picture and full name, and hands it to the change-fragment listener.
 */
package com.ixlelix.lookAtMe.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.entity.StorySearchEntity;
import com.ixlelix.lookAtMe.fragment.CompareLikesDetailFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompareLikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; any code other than TYPE_HEADER gets the user
     * layout.
     */
    private final int TYPE_HEADER = 1000;
    private final int TYPE_USER = 1001;

    private Activity nActivity;
    private OnChangeFragment onChangeFragment;
    private List<StorySearchEntity> userList;

    public CompareLikesAdapter(Activity nActivity, List<StorySearchEntity> userList, OnChangeFragment onChangeFragment) {
        this.nActivity = nActivity;
        this.userList = userList;
        this.onChangeFragment = onChangeFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == TYPE_HEADER) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_info, viewGroup, false);
            return new HeaderHolder(view);
        } else {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_relation_dashboard, viewGroup, false);
            return new CompareLikesHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (getItemViewType(i) == TYPE_HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;

            headerHolder.txt_title.setText(nActivity.getString(R.string.header_compare_like_title));
            headerHolder.txt_desc.setText(nActivity.getString(R.string.header_compare_like_desc));
            // The padding is 20, 10, 20 and 25 dp turned into pixels, so the header spacing
            // follows screen density.
            headerHolder.itemView.setPadding(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(25));
        } else {

            // Positions are one past list indexes because the header takes position 0, so position
            // 1 reads index 0.
            final StorySearchEntity entity = userList.get(i - 1);
            CompareLikesHolder compareLikesHolder = (CompareLikesHolder) viewHolder;


            Picasso
                    .get()
                    .load(entity.getProfile_picture())
                    .transform(new CircleTransform())
                    .fit()
                    .centerCrop()
                    .into(compareLikesHolder.img_profile);

            compareLikesHolder.txt_username.setText(entity.getUsername());
            compareLikesHolder.txt_fullname.setText(entity.getFull_name());

            compareLikesHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entity is captured when the cell binds, so the fragment gets the user
                    // this cell showed at its last bind.
                    CompareLikesDetailFragment compareLikesDetailFragment = CompareLikesDetailFragment.newInstance();
                    Bundle bundle = new Bundle();


                    // These four keys carry the tapped user's username, id, profile picture and
                    // full name to the detail fragment, which must read them under the same names.
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_USERNAME", entity.getUsername());
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_USERID", entity.getId());
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_PROFILE_PIC", entity.getProfile_picture());
                    bundle.putString("BUNDLE_USERS_COMMON_INNER_FULLNAME", entity.getFull_name());


                    compareLikesDetailFragment.setArguments(bundle);

                    // Without a listener, the tap builds the fragment and then drops it.
                    if (onChangeFragment != null) {
                        onChangeFragment.changeFragment(compareLikesDetailFragment, true, "fragment");
                    }
                }
            });
        }//if Header

    }//onBindViewHolder

    @Override
    public int getItemCount() {
        // The count is the list size plus one for the header; a null list still shows the header
        // on its own.
        return userList != null ? userList.size() + 1 : 1;
    }

    public class CompareLikesHolder extends RecyclerView.ViewHolder {

        TextView txt_username, txt_fullname;
        ImageView img_profile;

        public CompareLikesHolder(@NonNull View itemView) {
            super(itemView);

            txt_username = itemView.findViewById(R.id.cell_relation_dashboard_username);
            txt_fullname = itemView.findViewById(R.id.cell_relation_dashboard_fullname);
            img_profile = itemView.findViewById(R.id.cell_relation_dashboard_img);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView txt_title, txt_desc;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.cell_info_txt_title);
            txt_desc = itemView.findViewById(R.id.cell_info_txt_desc);
        }
    }

    private int dpToPx(int dp) {
        // Multiplies by the system display density and truncates toward zero: at density 2.75, 25
        // dp gives 68.75 and so 68 pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_USER;
    }
}
