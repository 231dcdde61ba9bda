/*
 * Binds a list of media entries into a list with one cell per entry. Each cell loads the entry's
 * image through Picasso, shows the entry's value as a percent label, and stretches the image to
 * the screen width at the entry's own aspect ratio. The holder looks up its two views once, and
 * binding reads the list passed to the constructor by position.
 */
package com.ixlelix.lookAtMe.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.CognitiveMediaEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CognitiveInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as an Activity when cells are sized, so it must be one: any other Context makes the
     * cast in onBindViewHolder throw ClassCastException.
     */
    private Context context;
    private List<CognitiveMediaEntity> list;

    public CognitiveInnerAdapter(Context context, List<CognitiveMediaEntity> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_cognitive_inner, viewGroup, false);
        return new CognitiveInnerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final CognitiveMediaEntity entity = list.get(i);


        final CognitiveInnerHolder holder = (CognitiveInnerHolder) viewHolder;

        // The same placeholder drawable shows while loading and on failure, so a recycled cell
        // does not keep showing the previous entry's picture.
        Picasso
                .get()
                .load(entity.getMediaUrl())
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)
                .into(holder.img_cognitive);


        // The value is a fraction, so times 100 it becomes a percent. A product that is whole to
        // one decimal prints with no decimals (0.5 gives "%50", 0.29 "%29"). Anything else keeps
        // one decimal (0.125 gives "%12.5"). The percent sign goes first, and the decimal
        // separator follows the default locale.
        if (Math.round(entity.getValue() * 1000) % 10 == 0) {
            // ex: 89%
            holder.txt_value.setText("%" + String.format("%.0f", entity.getValue() * 100) + " " + new String(Character.toChars(0x1F600)));
        } else {
            // ex: 89.1%
            holder.txt_value.setText("%" + String.format("%.1f", entity.getValue() * 100) + " " + new String(Character.toChars(0x1F600)));
        }


        // The height scales the screen width by the entry's height over its width, multiplying
        // first and dividing after: a 1080-pixel-wide screen and a 640 by 800 entry give 1080 *
        // 800 / 640 = 1350. The next line then sets the width to the full screen width.
        holder.img_cognitive.getLayoutParams().height = ProjectUtility.getScreenSizes((Activity) context).x * entity.getHeight() / entity.getWidth();
        holder.img_cognitive.getLayoutParams().width = ProjectUtility.getScreenSizes((Activity) context).x;

    }//onBindViewHolder

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list != null ? list.size() : 0;
    }

    public class CognitiveInnerHolder extends RecyclerView.ViewHolder {

        ImageView img_cognitive;
        TextView txt_value;

        public CognitiveInnerHolder(@NonNull View itemView) {
            super(itemView);

            img_cognitive = itemView.findViewById(R.id.cell_cognitive_img);
            txt_value = itemView.findViewById(R.id.cell_cognitive_txt_value);

        }
    }
}
