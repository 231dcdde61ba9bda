/*
 * Binds layout_firstview_bg, whose only exposed view is its LinearLayout root, returned by
 * getRoot. inflate creates the tree and passes it to bind, which performs no child lookups.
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

public final class LayoutFirstviewBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutFirstviewBgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstviewBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstviewBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_firstview_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFirstviewBgBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a NullPointerException labelled rootView despite
    // the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutFirstviewBgBinding((LinearLayout) rootView);
  }
}
