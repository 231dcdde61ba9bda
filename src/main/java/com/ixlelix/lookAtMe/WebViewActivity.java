/*
 * Builds its launch intent through getIntent, which packs a title and a URL as extras. On creation
 * it shows that title in the toolbar and loads that URL into the web view.
 */
package com.ixlelix.lookAtMe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlelix.lookAtMe.databinding.DialogWebviewBinding;

/**
 * Shows a web page (terms of use, privacy policy, password reset) under a toolbar with its title.
 */
public class WebViewActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_URL = "EXTRA_URL";

    /**
     * Starting the activity through this factory keeps the extra keys private to the class.
     */
    public static Intent getIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogWebviewBinding binding = DialogWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The back arrow comes from the AppCompat resources and only finishes the activity.
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // With a WebViewClient set, links followed inside the page load in this same web view and
        // are not handed to another app.
        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
