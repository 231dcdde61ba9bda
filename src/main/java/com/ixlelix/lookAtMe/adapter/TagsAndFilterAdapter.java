/*
 * Fills a fixed five-row list from one TagsAndFilterDashEntity held by reference and read again on
 * every bind, so new data shows only after the owner calls a notify method. getItemViewType sends
 * position 0 to the header layout and every other position to the content layout, and
 * onBindViewHolder then picks by position alone the title, icon, which of the four entities is
 * read and whether the row can be tapped. Tapping a filter row writes that row into the dash as
 * the selected one and hands a TagsAndFiltersInnerFragment, carrying the title and a url in a
 * Bundle, to the OnChangeFragment listener. The highlight is drawn from that stored selection each
 * time a row binds.
 */
package com.ixlelix.lookAtMe.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.CircleTransform;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.TagsAndFilterDashEntity;
import com.ixlelix.lookAtMe.entity.TagsAndFilterEntity;
import com.ixlelix.lookAtMe.entity.TagsAndFilterMostEntity;
import com.ixlelix.lookAtMe.entity.UserEntity;
import com.ixlelix.lookAtMe.fragment.TagsAndFiltersInnerFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;
import com.squareup.picasso.Picasso;

/**
 * Row 0 is the user header; rows 1-4 are the summary cells: most liked filter, most commented
 * filter, most liked tag, most commented tag. Every row reads the shared dash, so the fragment only
 * notifies after filling it; a cell stays empty while its part is null. The filter cells open the
 * full ranking behind them.
 */
public class TagsAndFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view type values only need to differ from each other, since they are compared only
     * in onCreateViewHolder and onBindViewHolder.
     */
    private final int TYPE_HEADER = 1001;
    private final int TYPE_CONTENT = 1002;
    private Context context;
    /**
     * The same object the owner fills, not a copy: every bind reads its current parts, and a tap
     * writes the selected row into it.
     */
    private TagsAndFilterDashEntity dash;
    /**
     * May be null; a tap then still updates the selection but opens nothing.
     */
    private OnChangeFragment onChangeFragment;

    public TagsAndFilterAdapter(Context context, TagsAndFilterDashEntity dash, OnChangeFragment onChangeFragment) {
        this.context = context;
        this.dash = dash;
        this.onChangeFragment = onChangeFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_userinfo_header, parent, false);
            return new UserInfoHolder(view);
        }
        // Every non-header type gets this layout, so positions 1 to 4 all share ContentHolder and
        // can be recycled into one another.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tags_and_filters_content, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            UserInfoHolder userHolder = (UserInfoHolder) holder;
            UserEntity userInfo = dash.getUserInfo();
            if (userInfo != null) {
                // Picasso is called only for a non-empty url; otherwise the image view keeps
                // whatever image it already holds.
                if (userInfo.getProfile_picture() != null && userInfo.getProfile_picture().length() > 0) {
                    Picasso.get()
                            .load(userInfo.getProfile_picture())
                            .transform(new CircleTransform())
                            .into(userHolder.img_profile);
                }
                // With null counts the two follow texts are left as they are; String.valueOf shows
                // the raw number, not the ProjectUtility.format form.
                if (userInfo.getCounts() != null) {
                    userHolder.txt_follows.setText(String.valueOf(userInfo.getCounts().getFollows()));
                    userHolder.txt_followed_by.setText(String.valueOf(userInfo.getCounts().getFollowed_by()));
                }
                userHolder.txt_full_name.setText(userInfo.getUsername());
            }
            return;
        }

        ContentHolder contentHolder = (ContentHolder) holder;
        // Two flags cover the grid: 1 is filter and liked, 2 filter and commented, 3 tag and
        // liked, 4 tag and commented; any other content position falls through to the most
        // commented tag.
        boolean isFilter = position == 1 || position == 2;
        boolean isLiked = position == 1 || position == 3;
        final String title = context.getString(position == 1 ? R.string.txt_tags_and_filter_most_liked_filter
                : position == 2 ? R.string.txt_tags_and_filter_most_commented_filter
                : position == 3 ? R.string.txt_tags_and_filter_most_liked_tag
                : R.string.txt_tags_and_filter_most_commented_tag);
        contentHolder.txt_title.setText(title);
        contentHolder.img_left_icon.setImageResource(isLiked ? R.drawable.ic_like : R.drawable.ic_comment);

        // A null most or a null part leaves entity null, and both texts are cleared so a recycled
        // holder does not keep another row's values.
        TagsAndFilterMostEntity most = dash.getTagsAndFilter();
        TagsAndFilterEntity entity = null;
        if (most != null) {
            entity = position == 1 ? most.getMostLikedFilter() : position == 2 ? most.getMostCommentedFilter()
                    : position == 3 ? most.getMostLikedTag() : most.getMostCommentedTag();
        }
        if (entity != null) {
            // Tags get a leading '#', so a tag with text "sun" shows "#sun", while filter names
            // are shown as they are.
            contentHolder.txt_text.setText(isFilter ? entity.getText() : "#" + entity.getText());
            contentHolder.txt_count.setText(ProjectUtility.format(entity.getCount()));
        } else {
            contentHolder.txt_text.setText("");
            contentHolder.txt_count.setText("");
        }

        if (isFilter) {
            // The url is a path that only the inner fragment uses; its liked or commented part
            // later picks the inner rows' icon.
            final String url = isLiked ? "/filter/getMostLikedFilter?id=" : "/filter/getMostCommentedFilter?id=";
            contentHolder.img_right_icon.setVisibility(View.VISIBLE);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is stored before navigating, so whenever these rows bind again
                    // the tapped filter row is highlighted.
                    dash.setSelectedRow(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_TAGS_AND_FILTER_INNER_TITLE", title);
                    bundle.putString("BUNDLE_TAGS_AND_FILTER_INNER_URL", url);
                    TagsAndFiltersInnerFragment fragment = new TagsAndFiltersInnerFragment();
                    fragment.setArguments(bundle);
                    // Without a listener the tap only changes the selection.
                    if (onChangeFragment != null)
                        onChangeFragment.changeFragment(fragment, true, "fragment");
                }
            });
        } else {
            // The inner screen lists filters only, so the tag cells open nothing.
            contentHolder.img_right_icon.setVisibility(View.INVISIBLE);
            // Cleared because a recycled holder that last showed a filter row would otherwise keep
            // that row's click listener.
            contentHolder.itemView.setOnClickListener(null);
        }

        // The background and arrow are set in both branches because holders are reused across
        // positions.
        if (dash.getSelectedRow() == position) {
            contentHolder.rl_main.setBackgroundResource(R.drawable.cell_clicked);
            contentHolder.img_right_icon.setImageResource(R.drawable.ic_blue_arrow);
        } else {
            contentHolder.rl_main.setBackgroundResource(R.drawable.cell_non_clicked);
            contentHolder.img_right_icon.setImageResource(R.drawable.ic_gray_arrow);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Always five rows, whether or not the dash has data; rows without data simply show blank
        // texts.
        return 5;
    }

    /**
     * Holds the header layout's views, looked up once per inflated view.
     */
    public class UserInfoHolder extends RecyclerView.ViewHolder {
        TextView txt_follows;
        TextView txt_followed_by;
        TextView txt_full_name;
        ImageView img_profile;

        public UserInfoHolder(View view) {
            super(view);
            txt_follows = view.findViewById(R.id.profile_txt_follows);
            txt_followed_by = view.findViewById(R.id.profile_txt_followed_by);
            txt_full_name = view.findViewById(R.id.profile_txt_full_name);
            img_profile = view.findViewById(R.id.profile_img_profile);
        }
    }

    /**
     * Holds the summary cell's views; rl_main takes the selected or unselected background.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        TextView txt_title;
        TextView txt_text;
        TextView txt_count;
        ImageView img_left_icon;
        ImageView img_right_icon;
        RelativeLayout rl_main;

        public ContentHolder(View view) {
            super(view);
            txt_title = view.findViewById(R.id.cell_tags_and_filter_title);
            txt_text = view.findViewById(R.id.cell_tags_and_filter_text);
            txt_count = view.findViewById(R.id.cell_tags_and_filters_count);
            img_left_icon = view.findViewById(R.id.cell_tags_and_filters_img_left_icon);
            img_right_icon = view.findViewById(R.id.cell_tags_and_filters_img_right_icon);
            rl_main = view.findViewById(R.id.cell_tags_and_filters_rl_main);
        }
    }
}
