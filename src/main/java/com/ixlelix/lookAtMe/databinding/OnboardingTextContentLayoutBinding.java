/*
 * Binds onboarding_text_content_layout, whose only exposed view is its LinearLayout root. inflate
 * creates the tree and calls bind, which wraps the root after a null check and does no id lookups.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlelix.lookAtMe.R;

public final class OnboardingTextContentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OnboardingTextContentLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingTextContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingTextContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns this layout's root. parent still supplies layout
    // params, and attaching is then done by addView when requested.
    View root = inflater.inflate(R.layout.onboarding_text_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingTextContentLayoutBinding bind(@NonNull View rootView) {
    // A null argument throws here with the label rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is anything other than a LinearLayout.
    return new OnboardingTextContentLayoutBinding((LinearLayout) rootView);
  }
}
