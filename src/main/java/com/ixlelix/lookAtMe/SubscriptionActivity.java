/*
 * Subscription screen that plays a looping background video, shows or hides the close button based
 * on remote config, and offers the premium subscription. A BillingManager loads the product; its
 * listener either shows the price or, when the subscription is already purchased, finishes with
 * RESULT_OK. The subscribe button starts the purchase flow and uses its own text as a busy flag.
 * The privacy and terms links open WebViewActivity.
 */
package com.ixlelix.lookAtMe;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlelix.lookAtMe.common.HttpUtility;
import com.ixlelix.lookAtMe.databinding.ActivityPremiumBinding;
import com.ixlelix.lookAtMe.entity.Subscription;
import com.ixlelix.lookAtMe.service.LoginService;
import com.ixlelix.lookAtMe.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SubscriptionActivity extends AppCompatActivity {

    ActivityPremiumBinding binding;
    BillingManager billingManager;
    private VideoView videoHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The video is set up first, and the remote config query starts before billing
        // initialisation.
        playBackgroundVideo();
        queryCloseButtonState();
        initBillingManager();
        setOnPremiumClickListener();
        setOnPrivacyPolicyClickListener();
        setOnTermsOfUseClickListener();
        setOnCloseClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restores the label, which the click handler needs as its enabled marker, and
        // hides the button.
        binding.subscribe.setText(R.string.continue_subscription);
        binding.subscribe.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initBillingManager() {
        billingManager = new BillingManager(this, new BillingManager.Listener() {
            @Override
            public void onSubscriptionFetched(Subscription subscription) {
                // A null subscription leaves the screen unchanged, for example when the product
                // was not found.
                if (subscription != null) {
                    if (!subscription.isPurchased()) {
                        binding.pricing.setText(getString(R.string.enjoy_free_trail) + " " + getString(R.string.per_year, subscription.getPrice()));
                    } else {
                        // An already-owned subscription reports success to the caller and closes
                        // the screen.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
        // The listener runs once for the initial fetch and again after each purchase update.
        billingManager.getSubscription();

    }

    /**
     * The close button is hidden when the skipReg value parses as true and shown for any other
     * string. On an error it is hidden, so the user cannot dismiss the screen this way.
     */
    private void queryCloseButtonState() {
        HttpUtility.getInstance(this).create(LoginService.class).getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    String skipRegStateString = json.getAsJsonPrimitive("skipReg").getAsString();
                    binding.close.setVisibility(Boolean.parseBoolean(skipRegStateString) ? View.GONE : View.VISIBLE);
                }, throwable -> {
                    binding.close.setVisibility(View.GONE);
                });

    }

    private void setOnPremiumClickListener() {
        binding.subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text means a purchase is in progress. The click clears the text and shows
                // the progress bar, so later clicks are ignored until onResume restores the label.
                if (!binding.subscribe.getText().toString().isEmpty()) {
                    billingManager.purchasePremium(SubscriptionActivity.this);
                    binding.subscribe.setText("");
                    binding.progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setOnTermsOfUseClickListener() {
        binding.termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.getIntent(
                        SubscriptionActivity.this,
                        getString(R.string.subscription_terms_of_use),
                        "https://vendor.example/Service_Terms.html"));
            }
        });
    }

    private void setOnCloseClickListener() {
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void setOnPrivacyPolicyClickListener() {
        binding.privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.getIntent(
                        SubscriptionActivity.this,
                        getString(R.string.subscription_privacy_policy),
                        "https://vendor.example/privacy-policy-apps.html"));
            }
        });
    }

    /**
     * Builds an explicit intent for this screen, which callers can use to receive the RESULT_OK
     * set on purchase.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SubscriptionActivity.class);
    }

    private void playBackgroundVideo() {
        // A translucent window format is set before the VideoView is used so the video can be
        // drawn behind the other views.
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        videoHolder = findViewById(R.id.video_view_background);
        Uri video = Utils.getUriFromRawFile(this, R.raw.video_background_payment);
        videoHolder.setVideoURI(video);

        videoHolder.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoHolder.start();
            }
        });
        // Restarting on completion makes the background video loop with no end.
        videoHolder.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoHolder.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The video is paused before the activity is torn down.
        videoHolder.pause();
        super.onDestroy();
    }

    /**
     * Feeds a pager with one OnlineFeatureFragment per OnlineFeature, in list order.
     */
    private class OnlineFeaturesAdapter extends FragmentStatePagerAdapter {

        List<OnlineFeature> features;

        public OnlineFeaturesAdapter(@NonNull FragmentManager fm, List<OnlineFeature> features) {
            super(fm);
            this.features = features;
        }

        @NonNull
        @Override
        public OnlineFeatureFragment getItem(int position) {
            // A new fragment is built on each call from the feature at that position; the pager
            // decides when to request it.
            return OnlineFeatureFragment.getInstance(features.get(position).getTextResource(),
                    features.get(position).getImageResource());
        }

        @Override
        public int getCount() {
            return features.size();
        }
    }
}
