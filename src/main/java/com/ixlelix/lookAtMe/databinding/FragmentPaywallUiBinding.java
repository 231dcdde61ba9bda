/*
 * Binds the fragment_paywall_ui layout, whose root view is itself an AdaptyPaywallView, so there
 * are no child fields to find. inflate builds the view, and bind wraps it directly.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.adapty.ui.AdaptyPaywallView;
import com.ixlelix.lookAtMe.R;

public final class FragmentPaywallUiBinding implements ViewBinding {
  @NonNull
  private final AdaptyPaywallView rootView;

  private FragmentPaywallUiBinding(@NonNull AdaptyPaywallView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdaptyPaywallView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paywall_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallUiBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check gives a named failure for
    // a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an AdaptyPaywallView.
    return new FragmentPaywallUiBinding((AdaptyPaywallView) rootView);
  }
}
