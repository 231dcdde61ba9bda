/*
 * Binds the cell_compare_likes_header layout into final typed fields: a RelativeLayout root
 * holding media and profile images, a vs image, count and name texts, and nested layouts. The
 * inflate overloads produce the view tree and pass it to bind. bind looks up all eleven views in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first id
 * not found. The binding keeps no other state, and its fields never change after construction in
 * bind.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * View binding for the cell_compare_likes_header layout.
 */
public final class CellCompareLikesHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so a root of another class
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellCompareLikesDetailImgMedia1;

  @NonNull
  public final ImageView cellCompareLikesDetailImgMedia2;

  @NonNull
  public final ImageView cellCompareLikesDetailImgProfile;

  @NonNull
  public final ImageView cellCompareLikesDetailImgVs;

  @NonNull
  public final LinearLayout cellCompareLikesDetailLlCounts;

  @NonNull
  public final LinearLayout cellCompareLikesDetailLlLeftView;

  @NonNull
  public final RelativeLayout cellCompareLikesDetailRl;

  @NonNull
  public final TextView cellCompareLikesDetailTxtFollowerCount;

  @NonNull
  public final TextView cellCompareLikesDetailTxtFollowingCount;

  @NonNull
  public final TextView cellCompareLikesDetailTxtFullname;

  @NonNull
  public final TextView cellCompareLikesDetailTxtMediaCount;

  private CellCompareLikesHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellCompareLikesDetailImgMedia1,
      @NonNull ImageView cellCompareLikesDetailImgMedia2,
      @NonNull ImageView cellCompareLikesDetailImgProfile,
      @NonNull ImageView cellCompareLikesDetailImgVs,
      @NonNull LinearLayout cellCompareLikesDetailLlCounts,
      @NonNull LinearLayout cellCompareLikesDetailLlLeftView,
      @NonNull RelativeLayout cellCompareLikesDetailRl,
      @NonNull TextView cellCompareLikesDetailTxtFollowerCount,
      @NonNull TextView cellCompareLikesDetailTxtFollowingCount,
      @NonNull TextView cellCompareLikesDetailTxtFullname,
      @NonNull TextView cellCompareLikesDetailTxtMediaCount) {
    this.rootView = rootView;
    this.cellCompareLikesDetailImgMedia1 = cellCompareLikesDetailImgMedia1;
    this.cellCompareLikesDetailImgMedia2 = cellCompareLikesDetailImgMedia2;
    this.cellCompareLikesDetailImgProfile = cellCompareLikesDetailImgProfile;
    this.cellCompareLikesDetailImgVs = cellCompareLikesDetailImgVs;
    this.cellCompareLikesDetailLlCounts = cellCompareLikesDetailLlCounts;
    this.cellCompareLikesDetailLlLeftView = cellCompareLikesDetailLlLeftView;
    this.cellCompareLikesDetailRl = cellCompareLikesDetailRl;
    this.cellCompareLikesDetailTxtFollowerCount = cellCompareLikesDetailTxtFollowerCount;
    this.cellCompareLikesDetailTxtFollowingCount = cellCompareLikesDetailTxtFollowingCount;
    this.cellCompareLikesDetailTxtFullname = cellCompareLikesDetailTxtFullname;
    this.cellCompareLikesDetailTxtMediaCount = cellCompareLikesDetailTxtMediaCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCompareLikesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCompareLikesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but false for attaching, so the inflater never adds the view
    // itself; the addView below does it, and attachToParent true with a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.cell_compare_likes_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a lookup then throws, the view has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static CellCompareLikesHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching, so when a break leaves the block, id holds the
    // lookup that failed. For example, if both img_media_1 and img_vs are absent, the checks stop
    // at img_media_1 and the message names it.
    missingId: {
      id = R.id.cell_compare_likes_detail_img_media_1;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root view itself.
      ImageView cellCompareLikesDetailImgMedia1 = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailImgMedia1 == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_img_media_2;
      ImageView cellCompareLikesDetailImgMedia2 = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailImgMedia2 == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_img_profile;
      ImageView cellCompareLikesDetailImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailImgProfile == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_img_vs;
      ImageView cellCompareLikesDetailImgVs = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailImgVs == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_ll_counts;
      LinearLayout cellCompareLikesDetailLlCounts = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailLlCounts == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_ll_left_view;
      LinearLayout cellCompareLikesDetailLlLeftView = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailLlLeftView == null) {
        break missingId;
      }

      // The lookup's generic result is assigned to the declared type, so a view of another class
      // under this id would fail here with ClassCastException.
      id = R.id.cell_compare_likes_detail_rl;
      RelativeLayout cellCompareLikesDetailRl = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailRl == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_txt_follower_count;
      TextView cellCompareLikesDetailTxtFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailTxtFollowerCount == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_txt_following_count;
      TextView cellCompareLikesDetailTxtFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailTxtFollowingCount == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_txt_fullname;
      TextView cellCompareLikesDetailTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_compare_likes_detail_txt_media_count;
      TextView cellCompareLikesDetailTxtMediaCount = ViewBindings.findChildViewById(rootView, id);
      if (cellCompareLikesDetailTxtMediaCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views, which is what lets the
      // fields be marked @NonNull.
      return new CellCompareLikesHeaderBinding((RelativeLayout) rootView,
          cellCompareLikesDetailImgMedia1, cellCompareLikesDetailImgMedia2,
          cellCompareLikesDetailImgProfile, cellCompareLikesDetailImgVs,
          cellCompareLikesDetailLlCounts, cellCompareLikesDetailLlLeftView,
          cellCompareLikesDetailRl, cellCompareLikesDetailTxtFollowerCount,
          cellCompareLikesDetailTxtFollowingCount, cellCompareLikesDetailTxtFullname,
          cellCompareLikesDetailTxtMediaCount);
    }
    // Turns the numeric id into its package:id/name resource name, so the exception text
    // identifies the entry, for example one ending in cell_compare_likes_detail_img_vs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
