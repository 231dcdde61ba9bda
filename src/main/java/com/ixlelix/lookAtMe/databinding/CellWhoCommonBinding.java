/*
 * Turns the cell_who_common layout into an object holding ten of its views, found once by ID, with
 * a RelativeLayout as root. Both inflate methods build the tree and pass its root to bind. bind
 * looks up the views one by one and calls the private constructor only after every lookup
 * succeeds; otherwise it throws with the name of the first missing ID. The fields are final and
 * set once, so a binding never changes which views it refers to.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellWhoCommonBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; its type matches the cast that bind applies to the
   * view it is given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cellWhoCommonBtnFollowUnfollow;

  @NonNull
  public final ImageView cellWhoCommonImgProfile;

  @NonNull
  public final LinearLayout cellWhoCommonLl;

  @NonNull
  public final RelativeLayout cellWhoCommonRl;

  @NonNull
  public final TextView cellWhoCommonTxtCommentCount;

  @NonNull
  public final TextView cellWhoCommonTxtFixPercent;

  @NonNull
  public final TextView cellWhoCommonTxtFullname;

  @NonNull
  public final TextView cellWhoCommonTxtPercent;

  @NonNull
  public final TextView cellWhoCommonTxtUsername;

  @NonNull
  public final ImageView cellWhoImgComment;

  private CellWhoCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cellWhoCommonBtnFollowUnfollow,
      @NonNull ImageView cellWhoCommonImgProfile, @NonNull LinearLayout cellWhoCommonLl,
      @NonNull RelativeLayout cellWhoCommonRl, @NonNull TextView cellWhoCommonTxtCommentCount,
      @NonNull TextView cellWhoCommonTxtFixPercent, @NonNull TextView cellWhoCommonTxtFullname,
      @NonNull TextView cellWhoCommonTxtPercent, @NonNull TextView cellWhoCommonTxtUsername,
      @NonNull ImageView cellWhoImgComment) {
    this.rootView = rootView;
    this.cellWhoCommonBtnFollowUnfollow = cellWhoCommonBtnFollowUnfollow;
    this.cellWhoCommonImgProfile = cellWhoCommonImgProfile;
    this.cellWhoCommonLl = cellWhoCommonLl;
    this.cellWhoCommonRl = cellWhoCommonRl;
    this.cellWhoCommonTxtCommentCount = cellWhoCommonTxtCommentCount;
    this.cellWhoCommonTxtFixPercent = cellWhoCommonTxtFixPercent;
    this.cellWhoCommonTxtFullname = cellWhoCommonTxtFullname;
    this.cellWhoCommonTxtPercent = cellWhoCommonTxtPercent;
    this.cellWhoCommonTxtUsername = cellWhoCommonTxtUsername;
    this.cellWhoImgComment = cellWhoImgComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach; the root then has no layout parameters
   * derived from a container.
   */
  @NonNull
  public static CellWhoCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWhoCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Passing false makes the
    // inflater return the layout root, which bind expects, and attaching is done separately below.
    View root = inflater.inflate(R.layout.cell_who_common, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere, as long as its root is a RelativeLayout and it contains
   * all ten IDs.
   */
  @NonNull
  public static CellWhoCommonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose ID is then reported.
    int id;
    missingId: {
      // The button is checked first, so if it and a text view are both absent the error names the
      // button's ID.
      id = R.id.cell_who_common_btn_follow_unfollow;
      Button cellWhoCommonBtnFollowUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonBtnFollowUnfollow == null) {
        break missingId;
      }

      id = R.id.cell_who_common_img_profile;
      ImageView cellWhoCommonImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonImgProfile == null) {
        break missingId;
      }

      id = R.id.cell_who_common_ll;
      LinearLayout cellWhoCommonLl = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonLl == null) {
        break missingId;
      }

      id = R.id.cell_who_common_rl;
      RelativeLayout cellWhoCommonRl = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonRl == null) {
        break missingId;
      }

      id = R.id.cell_who_common_txt_comment_count;
      TextView cellWhoCommonTxtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonTxtCommentCount == null) {
        break missingId;
      }

      id = R.id.cell_who_common_txt_fix_percent;
      TextView cellWhoCommonTxtFixPercent = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonTxtFixPercent == null) {
        break missingId;
      }

      id = R.id.cell_who_common_txt_fullname;
      TextView cellWhoCommonTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_who_common_txt_percent;
      TextView cellWhoCommonTxtPercent = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonTxtPercent == null) {
        break missingId;
      }

      id = R.id.cell_who_common_txt_username;
      TextView cellWhoCommonTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoCommonTxtUsername == null) {
        break missingId;
      }

      // Last lookup; the binding is built only after this one also finds its view.
      id = R.id.cell_who_img_comment;
      ImageView cellWhoImgComment = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoImgComment == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new CellWhoCommonBinding((RelativeLayout) rootView, cellWhoCommonBtnFollowUnfollow,
          cellWhoCommonImgProfile, cellWhoCommonLl, cellWhoCommonRl, cellWhoCommonTxtCommentCount,
          cellWhoCommonTxtFixPercent, cellWhoCommonTxtFullname, cellWhoCommonTxtPercent,
          cellWhoCommonTxtUsername, cellWhoImgComment);
    }
    // getResourceName gives the full package:id/entry name of the step that failed, which makes
    // the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
