/*
 * Sets the toolbar title, adds a hidden full-screen progress overlay above the content, and places
 * the first LoginFragment. The hosted screens drive the activity through three calls: showProgress
 * around each request, onLoginCompleted once the session is stored, and backToLogin to unwind the
 * challenge screens. The sign-in counter lives in PREFERENCES_LOGIN_SETTINGS, the same file
 * LaunchActivity and MenuActivity read the login pk from.
 */
package com.ixlelix.lookAtMe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.ixlelix.lookAtMe.databinding.MainBinding;
import com.ixlelix.lookAtMe.databinding.ProgressInstagramBinding;
import com.ixlelix.lookAtMe.fragment.login.LoginFragment;

/**
 * Hosts the sign-in screens in its main_fragment container: sign-in, then, when the network asks
 * for it, the two-factor code or the security-code challenge, and the password reset page. Once a
 * screen has stored the session it calls onLoginCompleted, which counts the sign-in and opens the
 * home screen.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Inflated in onCreate, so showProgress and the other calls that use it need onCreate to have
     * run first.
     */
    private ProgressInstagramBinding progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainBinding binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolBar.toolbarTitle.setText(R.string.login_title);

        progress = ProgressInstagramBinding.inflate(getLayoutInflater());
        progress.getRoot().setVisibility(View.GONE);
        // addContentView layers the overlay above the fragment container. While visible it covers
        // every screen hosted here.
        addContentView(progress.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // After a recreation the fragment manager restores the shown screen itself. Replacing
        // again here would throw that state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new LoginFragment()).commit();
        }
    }

    /**
     * Covers the screen with the progress wheel while a sign-in request runs.
     */
    public void showProgress(boolean show) {
        progress.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The session is stored (the view models' saveUserData): counts the sign-in in PREF_LOGIN_COUNT
     * and goes to the home screen.
     */
    public void onLoginCompleted() {
        SharedPreferences preferences = getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", MODE_PRIVATE);
        // Read-then-write: with no stored value the count starts at 0, so the first sign-in stores
        // 1.
        preferences.edit().putLong("PREF_LOGIN_COUNT", preferences.getLong("PREF_LOGIN_COUNT", 0) + 1).apply();
        showProgress(false);
        startActivity(new Intent(this, MenuActivity.class));
        // Finishing keeps sign-in out of the back stack, so Back from the home screen does not
        // come back here.
        finish();
    }

    /**
     * Leaves the two-factor or challenge screens for a fresh sign-in.
     */
    public void backToLogin() {
        showProgress(false);
        // A null name with INCLUSIVE pops every back-stack entry. That leaves the LoginFragment
        // from onCreate, which was placed without an entry of its own.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
