/*
 * Holds the searched places and the one rank token given at construction. Binding sets the title,
 * shows the subtitle only when it is non-empty, and sets a tap listener. The tap passes the place
 * id and that token to WhoIsWhereDetailFragment.newInstance and hands the fragment to
 * OnChangeFragment; nothing happens when that callback is null.
 */
package com.ixlelix.lookAtMe.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.entity.PlaceEntity;
import com.ixlelix.lookAtMe.fragment.WhoIsWhereDetailFragment;
import com.ixlelix.lookAtMe.listeners.OnChangeFragment;

import java.util.List;

/**
 * The places found by a search, one row each (title and subtitle). A tap opens the people who
 * posted there recently, with the rank token of the search that found the place.
 */
public class WhoIsWhereAdapter extends RecyclerView.Adapter<WhoIsWhereAdapter.PlaceHolder> {

    private Activity activity;
    private List<PlaceEntity> list;
    private OnChangeFragment onChangeFragment;
    /**
     * Shared by every row and never changed after construction.
     */
    private String rankToken;

    public WhoIsWhereAdapter(Activity activity, List<PlaceEntity> list, OnChangeFragment onChangeFragment, String rankToken) {
        this.activity = activity;
        this.list = list;
        this.onChangeFragment = onChangeFragment;
        this.rankToken = rankToken;
    }

    @Override
    public PlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_who_is_where, parent, false);
        return new PlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaceHolder holder, int position) {
        final PlaceEntity place = list.get(position);
        holder.txt_title.setText(place.getTitle());
        // Hidden when empty and shown again otherwise, since holders are reused between places.
        if (place.getSubTitle() != null && place.getSubTitle().length() > 0) {
            holder.txt_subtitle.setText(place.getSubTitle());
            holder.txt_subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.txt_subtitle.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangeFragment != null)
                    onChangeFragment.changeFragment(WhoIsWhereDetailFragment.newInstance(place.getId(), rankToken), true, "fragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    public class PlaceHolder extends RecyclerView.ViewHolder {
        TextView txt_title;
        TextView txt_subtitle;

        public PlaceHolder(View itemView) {
            super(itemView);
            txt_title = itemView.findViewById(R.id.cell_who_is_where_txt_title);
            txt_subtitle = itemView.findViewById(R.id.cell_who_is_where_txt_subtitle);
        }
    }
}
