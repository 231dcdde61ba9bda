/*
 * Lists relation users under a fixed info header and opens a detail fragment when a user is
 * tapped. Position 0 is always the header, bound with a title and a description string, and every
 * later position maps to userList at the position minus one. Tapping a user row hides the
 * keyboard, packs the user's id, username, picture and following state into a Bundle, and hands a
 * new RelationInnerFragment to the OnChangeFragment callback. The constructor reads the premium
 * flag from the premium preferences once, when the adapter is built.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.ixlelix.lookAtMe.fragment.RelationInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.ixlelix.lookAtMe.listeners.OnShowAlertDialog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RelationDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnShowAlertDialog {
    private Context context;
    /**
     * The list is typed as Object, but every element bound as content is cast to
     * GeneralUserEntity, so any other element type throws ClassCastException on bind.
     */
    private List<Object> userList;
    private boolean isPremium = false;
    private final int TYPE_CONTENT = 2;
    private final int TYPE_HEADER = 3;
    private OnChangeFragment onChangeFragment;

    public RelationDashboardAdapter(Context context, List<Object> userList, OnChangeFragment onChangeFragment) {
        this.context = context;
        this.userList = userList;
        this.onChangeFragment = onChangeFragment;
        // The flag is read only here, so later changes to PREF_IS_PREMIUM are not seen by this
        // adapter instance.
        SharedPreferences premiumPreferences = context.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE);
        isPremium = premiumPreferences.getBoolean("PREF_IS_PREMIUM", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_info, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_relation_dashboard, parent, false);
            return new RelationHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CONTENT) {
            // The header takes position 0, so position 1 binds the first list element.
            final GeneralUserEntity user = (GeneralUserEntity) userList.get(position - 1);
            RelationHolder relationHolder = ((RelationHolder) holder);

            Picasso.get()
                    .load(user.getProfile_picture())
                    .transform(new CircleTransform())
                    .fit()
                    .centerCrop()
                    .into(relationHolder.img_profile);

            relationHolder.txt_username.setText(user.getUsername());
            relationHolder.txt_fullname.setText(user.getFull_name());

            // The listener is set again on every bind, so a recycled row always opens the user it
            // currently shows.
            relationHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context passed to the constructor must be an Activity here, or the cast
                    // throws.
                    ProjectUtility.hideSoftKeyboard((Activity) context);

                    // These four keys become the arguments of the opened fragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_MUTUAL_ID", user.getId());
                    bundle.putString("BUNDLE_MUTUAL_USERNAME", user.getUsername());
                    bundle.putString("BUNDLE_MUTUAL_PROFILE_PICTURE", user.getProfile_picture());
                    bundle.putString("BUNDLE_MUTUAL_FOLLOWING_STATE", user.getState());

                    RelationInnerFragment fragment = new RelationInnerFragment();
                    fragment.setArguments(bundle);
                    // With no callback, the tap builds the fragment but navigates nowhere.
                    if (onChangeFragment != null)
                        onChangeFragment.changeFragment(fragment, true, "fragment");
                }
            });
        } else if (viewType == TYPE_HEADER) {
            HeaderHolder headerHolder = ((HeaderHolder) holder);
            // The header text comes from fixed string resources and is bound each time position 0
            // is shown.
            headerHolder.txt_title.setText(context.getString(R.string.header_relation_title));
            headerHolder.txt_desc.setText(context.getString(R.string.header_relation_desc));
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView txt_title, txt_desc;

        public HeaderHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.cell_info_txt_title);
            txt_desc = itemView.findViewById(R.id.cell_info_txt_desc);
        }
    }

    public class RelationHolder extends RecyclerView.ViewHolder {
        TextView txt_username, txt_fullname;
        ImageView img_profile;

        public RelationHolder(View view) {
            super(view);
            txt_username = itemView.findViewById(R.id.cell_relation_dashboard_username);
            txt_fullname = itemView.findViewById(R.id.cell_relation_dashboard_fullname);
            img_profile = itemView.findViewById(R.id.cell_relation_dashboard_img);
        }
    }

    @Override
    public void onShowAlertDialog() {
        // Delegates straight to the shared premium alert helper, using this adapter's context.
        ProjectUtility.showPremiumBackAlertDialog(context);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one to the count, and a null list gives the header row alone.
        return (userList != null) ? userList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        else
            return TYPE_CONTENT;
    }
}
