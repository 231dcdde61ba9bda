/*
 * Binds the cell_progress layout, which exposes no looked-up children; rootView and cellProgress
 * both refer to the same RelativeLayout root. inflate creates the view, and bind wraps it after a
 * null check and a cast.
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

public final class CellProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cellProgress;

  private CellProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cellProgress) {
    this.rootView = rootView;
    this.cellProgress = cellProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProgressBinding bind(@NonNull View rootView) {
    // No ID lookup can fail here, so this check is what stops a null root being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root itself makes cellProgress identical to rootView, and a root of another type
    // throws ClassCastException.
    RelativeLayout cellProgress = (RelativeLayout) rootView;

    return new CellProgressBinding((RelativeLayout) rootView, cellProgress);
  }
}
