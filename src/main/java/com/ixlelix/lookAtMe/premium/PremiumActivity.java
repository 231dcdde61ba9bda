/*
 * Shows the premium layout and plays a raw video resource behind it. onCreate sets the layout,
 * then playBackgroundVideo wires the VideoView. Playback starts once the player is prepared and
 * starts again at each completion, and onDestroy pauses it.
 */
package com.ixlelix.lookAtMe.premium;

import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.utils.Utils;

public class PremiumActivity extends AppCompatActivity {

    private VideoView videoHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        playBackgroundVideo();
    }

    private void playBackgroundVideo() {
        // The window format is switched to translucent before the video view is looked up and
        // given its URI.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        videoHolder = findViewById(R.id.video_view_background);
        Uri video = Utils.getUriFromRawFile(this, R.raw.video_background_payment);
        videoHolder.setVideoURI(video);
        videoHolder.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starting here, rather than right after setVideoURI, waits until the player has
                // prepared the resource.
                videoHolder.start();
            }
        });
        // Restart playback when the video ends so it loops
        videoHolder.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoHolder.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // videoHolder is assigned in onCreate, so it is non-null here, and playback is paused
        // before the activity is torn down.
        videoHolder.pause();
        super.onDestroy();
    }
}
