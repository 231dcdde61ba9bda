/*
 * Binds progress_instagram, exposing its RelativeLayout root both via getRoot and as the field
 * progressInstagram. inflate creates the tree and delegates to bind, which checks for null and
 * casts the root without any child lookups.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlelix.lookAtMe.R;

public final class ProgressInstagramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance as rootView; bind fills both from the root view.
   */
  @NonNull
  public final RelativeLayout progressInstagram;

  private ProgressInstagramBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressInstagram) {
    this.rootView = rootView;
    this.progressInstagram = progressInstagram;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. parent lends layout params and
    // is joined only through the explicit addView.
    View root = inflater.inflate(R.layout.progress_instagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressInstagramBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed for this field, so the only failures are a null root above or a
    // ClassCastException here for a non-RelativeLayout root.
    RelativeLayout progressInstagram = (RelativeLayout) rootView;

    return new ProgressInstagramBinding((RelativeLayout) rootView, progressInstagram);
  }
}
