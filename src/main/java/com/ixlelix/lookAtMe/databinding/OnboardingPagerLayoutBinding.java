/*
 * Binds onboarding_pager_layout, exposing nothing but its FrameLayout root through getRoot.
 * inflate creates the tree from the resource and hands it to bind, which only wraps the root.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlelix.lookAtMe.R;

public final class OnboardingPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OnboardingPagerLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingPagerLayoutBinding bind(@NonNull View rootView) {
    // Guards the annotated parameter at run time, so a null argument fails with a message naming
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are checked; the only requirement is that the root be a FrameLayout, otherwise
    // the cast throws.
    return new OnboardingPagerLayoutBinding((FrameLayout) rootView);
  }
}
