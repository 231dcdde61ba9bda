/*
 * Holds the two views of the cell_compare_likes_media layout, an ImageView and a plain View, both
 * inside a FrameLayout root. bind finds them by id in that order and throws a NullPointerException
 * naming the first absent one. inflate builds the tree and then calls bind.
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
 * View binding for the cell_compare_likes_media layout.
 */
public final class CellCompareLikesMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellCompareLikesMedia;

  /**
   * Declared as View, so any view class under cell_compare_likes_selected_view is accepted without
   * a cast failure.
   */
  @NonNull
  public final View cellCompareLikesSelectedView;

  private CellCompareLikesMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cellCompareLikesMedia, @NonNull View cellCompareLikesSelectedView) {
    this.rootView = rootView;
    this.cellCompareLikesMedia = cellCompareLikesMedia;
    this.cellCompareLikesSelectedView = cellCompareLikesSelectedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCompareLikesMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCompareLikesMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_compare_likes_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCompareLikesMediaBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so if only cell_compare_likes_selected_view is
    // absent, the message names it after the media lookup succeeded.
    missingId: {
      id = R.id.cell_compare_likes_media;
      ImageView cellCompareLikesMedia = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesMedia == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_selected_view;
      View cellCompareLikesSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesSelectedView == null) {
        break missingId;
      }

      return new CellCompareLikesMediaBinding((FrameLayout) rootView, cellCompareLikesMedia,
          cellCompareLikesSelectedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
