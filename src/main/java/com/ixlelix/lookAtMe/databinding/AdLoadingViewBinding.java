/*
 * Binds a layout that has nothing but a ConstraintLayout root, so the binding only hands back that
 * root. The inflate methods inflate the resource and pass it to bind, which checks the root for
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

public final class AdLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AdLoadingViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; with attachToParent true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.ad_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdLoadingViewBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail here, so this explicit check is the only guard. It throws
    // a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    return new AdLoadingViewBinding((ConstraintLayout) rootView);
  }
}
