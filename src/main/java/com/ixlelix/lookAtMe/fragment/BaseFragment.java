/*
 * Gives host screens three shared helpers: a premium check backed by TinyDB, a main_fragment
 * replace that can join the back stack, and a one-time rating prompt driven by a counter in the
 * PREFERENCES_SETTINGS preferences file. Each helper needs the fragment to be attached. The
 * premium check calls requireContext, which throws when the fragment is detached; the other two
 * return quietly when getActivity is null.
 */
package com.ixlelix.lookAtMe.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.SCAlert;
import com.ixlelix.lookAtMe.databinding.DialogReviewBinding;
import com.ixlelix.lookAtMe.service.APIConstant;
import com.ixlelix.lookAtMe.utils.TinyDB;

/**
 * Base of the screens shown in the host's main_fragment container.
 */
public class BaseFragment extends Fragment {

    /**
     * The review prompt appears once, on this call of checkShouldShowReviewAlert.
     */
    private static final int REVIEW_ALERT_AT = 3;
    /**
     * Every subclass shares the counter under this key, so the prompt appears once for the app's
     * stored data, not once per screen.
     */
    private static final String PREF_REVIEW_ALERT_COUNT = "PREF_REVIEW_ALERT_COUNT";
    /**
     * Ratings from this value up are sent to the store page.
     */
    private static final float REVIEW_STORE_MIN_RATING = 4f;

    /**
     * The premium flag (TinyDB.weeklyPurchased: PREFERENCES_PREMIUM / PREF_IS_PREMIUM).
     */
    public boolean isPremium() {
        return TinyDB.getInstance(requireContext()).weeklyPurchased();
    }

    /**
     * Replaces the host's main_fragment content with fragment; hasBack puts the change on the back
     * stack under name, so Back returns to this screen.
     */
    public void changeFragment(Fragment fragment, boolean hasBack, String name) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // replace removes whatever fragment is in main_fragment before adding the new one.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment);
        if (hasBack) {
            transaction.addToBackStack(name);
        }
        // commitAllowingStateLoss lets the change run even after the activity has saved its state,
        // but the change may then be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Counts the calls (screens left) and, on the REVIEW_ALERT_AT-th, asks for a rating; a high
     * rating opens the app's store page.
     */
    public void checkShouldShowReviewAlert() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("PREFERENCES_SETTINGS", Activity.MODE_PRIVATE);
        // Worked example: a stored 2 gives count 3, which is saved and shows the prompt; a stored
        // 3 gives 4, which returns at once.
        int count = preferences.getInt(PREF_REVIEW_ALERT_COUNT, 0) + 1;
        // After the prompt's call the counter is never written again, so it stays at
        // REVIEW_ALERT_AT.
        if (count > REVIEW_ALERT_AT) {
            return;
        }
        // The count is saved before the finishing check, so a call that lands on a finishing
        // activity still uses up the one prompt.
        preferences.edit().putInt(PREF_REVIEW_ALERT_COUNT, count).apply();
        if (count < REVIEW_ALERT_AT || activity.isFinishing()) {
            return;
        }

        // The rating bar lives in this inflated layout and is read only when OK is pressed.
        final DialogReviewBinding review = DialogReviewBinding.inflate(activity.getLayoutInflater());
        SCAlert alert = new SCAlert(activity, android.graphics.Color.parseColor("#2196f3"), android.R.drawable.btn_star_big_on);
        alert.addTitle(activity.getString(R.string.message_info));
        alert.setCustomView(review.getRoot());
        alert.addPositive(activity.getString(R.string.message_ok));
        alert.addNegative(activity.getString(R.string.message_cancel));
        alert.positiveAction(dialog -> {
            dialog.dismiss();
            RatingBar ratingBar = review.dialogReviewRatingbar;
            // A rating of 4 or more opens the store page; a rating of 3.5 just closes the dialog.
            if (ratingBar.getRating() >= REVIEW_STORE_MIN_RATING) {
                try {
                    // ACTION_VIEW on the store URL lets the system pick the app that opens it.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(APIConstant.URL_GOOGLE_PLAY)));
                } catch (ActivityNotFoundException ignored) {
                    // no browser or store on the device
                }
            }
        });
        alert.show();
    }
}
