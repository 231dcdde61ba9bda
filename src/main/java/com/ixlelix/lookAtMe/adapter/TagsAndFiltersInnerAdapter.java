/*
 * Binds a list of TagsAndFilterEntity to the same cell layout the summary rows use, one row per
 * entry. Each bind sets the name and the formatted count, picks the like or comment icon from the
 * url and hides the title and right arrow. The list is held by reference, so changes to it need a
 * notify from the owner, and a null list gives zero rows.
 */
package com.ixlelix.lookAtMe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.TagsAndFilterEntity;

import java.util.List;

/**
 * One row per name with its count, in the order given. The url of the summary cell tells whether
 * the counts are likes or comments, which picks the icon.
 */
public class TagsAndFiltersInnerAdapter extends RecyclerView.Adapter<TagsAndFiltersInnerAdapter.InnerHolder> {

    /**
     * Read on every bind and count, not copied; may be null.
     */
    private List<TagsAndFilterEntity> list;
    private String url;

    public TagsAndFiltersInnerAdapter(List<TagsAndFilterEntity> list, String url) {
        this.list = list;
        this.url = url;
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_tags_and_filters_content, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        // Relies on position being below list.size(), which getItemCount keeps as long as the list
        // is not changed without a notify.
        TagsAndFilterEntity entity = list.get(position);
        holder.txt_text.setText(entity.getText());
        holder.txt_count.setText(ProjectUtility.format(entity.getCount()));
        // A case-sensitive substring check: "/filter/getMostLikedFilter?id=" gives the like icon,
        // while "/filter/getMostCommentedFilter?id=" or a null url gives the comment icon.
        holder.img_left_icon.setImageResource(url != null && url.contains("Liked") ? R.drawable.ic_like : R.drawable.ic_comment);
        // GONE rather than INVISIBLE, so the hidden title and arrow take no space in the row.
        holder.txt_title.setVisibility(View.GONE);
        holder.img_right_icon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class InnerHolder extends RecyclerView.ViewHolder {
        TextView txt_title;
        TextView txt_text;
        TextView txt_count;
        ImageView img_left_icon;
        ImageView img_right_icon;

        public InnerHolder(View view) {
            super(view);
            txt_title = view.findViewById(R.id.cell_tags_and_filter_title);
            txt_text = view.findViewById(R.id.cell_tags_and_filter_text);
            txt_count = view.findViewById(R.id.cell_tags_and_filters_count);
            img_left_icon = view.findViewById(R.id.cell_tags_and_filters_img_left_icon);
            img_right_icon = view.findViewById(R.id.cell_tags_and_filters_img_right_icon);
        }
    }
}
