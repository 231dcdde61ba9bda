/*
 * Binds the cell_progress_bar layout, whose RelativeLayout root is exposed twice, as rootView and
 * as cellProgress, together with one ProgressWheel child. inflate creates the tree and hands it to
 * bind. bind takes the root as cellProgress without any lookup and then requires material_progress
 * among its children.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;
import com.ixlelix.lookAtMe.common.ProgressWheel;

public final class CellProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind fills both from the one root.
   */
  @NonNull
  public final RelativeLayout cellProgress;

  @NonNull
  public final ProgressWheel materialProgress;

  private CellProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cellProgress, @NonNull ProgressWheel materialProgress) {
    this.rootView = rootView;
    this.cellProgress = cellProgress;
    this.materialProgress = materialProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the parent only provides layout params. Attaching is done by
    // addView when the flag is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, not found by ID, so it cannot be missing; a root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout cellProgress = (RelativeLayout) rootView;

      id = R.id.material_progress;
      ProgressWheel materialProgress = ViewBindings.findChildViewById(rootView, id);
      if (materialProgress == null) {
        break missingId;
      }

      return new CellProgressBarBinding((RelativeLayout) rootView, cellProgress, materialProgress);
    }
    // Only material_progress can reach this point, since it is the one ID looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
