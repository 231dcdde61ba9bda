/*
 * Binds the fragment_main_paywal layout, which exposes no child views, so the binding holds only
 * its ConstraintLayout root. inflate builds the tree and calls bind, which checks the root for
 * null and casts it.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixlelix.lookAtMe.R;

public final class FragmentMainPaywalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentMainPaywalBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPaywalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPaywalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_paywal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPaywalBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation, and the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new FragmentMainPaywalBinding((ConstraintLayout) rootView);
  }
}
