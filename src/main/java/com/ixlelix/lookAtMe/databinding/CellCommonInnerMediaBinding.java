/*
 * Wraps the cell_common_inner_media layout, a FrameLayout root holding one ImageView, so callers
 * get that view as a typed field instead of looking it up. Either inflate overload builds the view
 * tree and hands it to bind. bind finds the ImageView by id and either returns the binding or
 * throws a NullPointerException naming the id.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * View binding for the cell_common_inner_media layout.
 */
public final class CellCommonInnerMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellCommonInnerCommonInnerMedia;

  private CellCommonInnerMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cellCommonInnerCommonInnerMedia) {
    this.rootView = rootView;
    this.cellCommonInnerCommonInnerMedia = cellCommonInnerCommonInnerMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommonInnerMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommonInnerMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // happens below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_common_inner_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommonInnerMediaBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and reaches the throw, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.cell_common_inner_common_inner_media;
      ImageView cellCommonInnerCommonInnerMedia = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonInnerCommonInnerMedia == null) {
        break missingId;
      }

      return new CellCommonInnerMediaBinding((FrameLayout) rootView,
          cellCommonInnerCommonInnerMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
