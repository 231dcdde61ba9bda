/*
 * Binds the cell_compare_likes_inner_header layout to final typed fields: a FrameLayout root with
 * a LinearLayout, two images, a change image and a CardView. inflate builds the tree and delegates
 * to bind, which checks the five ids in declaration order. It throws a NullPointerException naming
 * the first id it cannot find. Otherwise it returns an unchanging holder whose getRoot gives back
 * the FrameLayout.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * View binding for the cell_compare_likes_inner_header layout.
 */
public final class CellCompareLikesInnerHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cellCompareLikesInnerFirstLl;

  @NonNull
  public final ImageView cellCompareLikesInnerImg1;

  @NonNull
  public final ImageView cellCompareLikesInnerImg2;

  @NonNull
  public final ImageView cellCompareLikesInnerImgChange;

  /**
   * Typed CardView; bind's assignment fails with ClassCastException if the view under
   * cell_compare_likes_inner_rl is of another class.
   */
  @NonNull
  public final CardView cellCompareLikesInnerRl;

  private CellCompareLikesInnerHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cellCompareLikesInnerFirstLl,
      @NonNull ImageView cellCompareLikesInnerImg1,
      @NonNull ImageView cellCompareLikesInnerImg2,
      @NonNull ImageView cellCompareLikesInnerImgChange,
      @NonNull CardView cellCompareLikesInnerRl) {
    this.rootView = rootView;
    this.cellCompareLikesInnerFirstLl = cellCompareLikesInnerFirstLl;
    this.cellCompareLikesInnerImg1 = cellCompareLikesInnerImg1;
    this.cellCompareLikesInnerImg2 = cellCompareLikesInnerImg2;
    this.cellCompareLikesInnerImgChange = cellCompareLikesInnerImgChange;
    this.cellCompareLikesInnerRl = cellCompareLikesInnerRl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCompareLikesInnerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCompareLikesInnerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes the root's layout params; with
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.cell_compare_likes_inner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCompareLikesInnerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block jumps to the throw with id holding the failed lookup. If
    // cell_compare_likes_inner_img_2 is absent, the two earlier lookups have succeeded and the
    // message names img_2.
    missingId: {
      id = R.id.cell_compare_likes_inner_first_ll;
      LinearLayout cellCompareLikesInnerFirstLl = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesInnerFirstLl == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_inner_img_1;
      ImageView cellCompareLikesInnerImg1 = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesInnerImg1 == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_inner_img_2;
      ImageView cellCompareLikesInnerImg2 = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesInnerImg2 == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_inner_img_change;
      ImageView cellCompareLikesInnerImgChange = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesInnerImgChange == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_inner_rl;
      CardView cellCompareLikesInnerRl = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesInnerRl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root class throws
      // ClassCastException even though every child was found.
      return new CellCompareLikesInnerHeaderBinding((FrameLayout) rootView,
          cellCompareLikesInnerFirstLl, cellCompareLikesInnerImg1, cellCompareLikesInnerImg2,
          cellCompareLikesInnerImgChange, cellCompareLikesInnerRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
