/*
 * Fills the window with a PhotoView on black and loads the intent's URL into it with Picasso,
 * which shows the placeholder until the image arrives. A missing or empty URL leaves the black
 * view blank.
 */
package com.ixlelix.lookAtMe;

import android.graphics.Color;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

/**
 * Shows one image full screen. Started with the image URL under "INTENT_IMAGE_VIEWER".
 */
public class ImageViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        setContentView(photoView);

        String url = getIntent().getStringExtra("INTENT_IMAGE_VIEWER");
        // Picasso rejects an empty path, so both null and "" are kept away from load.
        if (url != null && url.length() > 0) {
            Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(photoView);
        }
    }
}
