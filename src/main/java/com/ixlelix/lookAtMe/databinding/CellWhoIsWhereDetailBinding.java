/*
 * Turns the cell_who_is_where_detail layout into an object holding its root RelativeLayout and
 * seven child views: two ImageViews, an ImageButton, a nested RelativeLayout and three text views.
 * inflate builds the tree and calls bind. bind finds the views in a fixed order and calls the
 * private constructor only when all seven are present; otherwise it throws, naming the first
 * missing ID. Fields are final and set once, so one binding always refers to the same views.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellWhoIsWhereDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellWhoIsWhereDetailImgProfile;

  @NonNull
  public final ImageView cellWhoIsWhereDetailImgState;

  /**
   * The assignment in bind casts the found view to ImageButton, so a view of another class under
   * this ID throws ClassCastException there rather than the missing-view error.
   */
  @NonNull
  public final ImageButton cellWhoIsWhereDetailRightIcon;

  @NonNull
  public final RelativeLayout cellWhoIsWhereDetailRl;

  @NonNull
  public final TextView cellWhoIsWhereDetailTxtDate;

  @NonNull
  public final TextView cellWhoIsWhereDetailTxtFullname;

  @NonNull
  public final TextView cellWhoIsWhereDetailTxtUsername;

  /**
   * Only bind calls this, after all seven lookups have returned non-null views.
   */
  private CellWhoIsWhereDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellWhoIsWhereDetailImgProfile,
      @NonNull ImageView cellWhoIsWhereDetailImgState,
      @NonNull ImageButton cellWhoIsWhereDetailRightIcon,
      @NonNull RelativeLayout cellWhoIsWhereDetailRl, @NonNull TextView cellWhoIsWhereDetailTxtDate,
      @NonNull TextView cellWhoIsWhereDetailTxtFullname,
      @NonNull TextView cellWhoIsWhereDetailTxtUsername) {
    this.rootView = rootView;
    this.cellWhoIsWhereDetailImgProfile = cellWhoIsWhereDetailImgProfile;
    this.cellWhoIsWhereDetailImgState = cellWhoIsWhereDetailImgState;
    this.cellWhoIsWhereDetailRightIcon = cellWhoIsWhereDetailRightIcon;
    this.cellWhoIsWhereDetailRl = cellWhoIsWhereDetailRl;
    this.cellWhoIsWhereDetailTxtDate = cellWhoIsWhereDetailTxtDate;
    this.cellWhoIsWhereDetailTxtFullname = cellWhoIsWhereDetailTxtFullname;
    this.cellWhoIsWhereDetailTxtUsername = cellWhoIsWhereDetailTxtUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root receives no layout parameters from a container.
   */
  @NonNull
  public static CellWhoIsWhereDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWhoIsWhereDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, which bind requires; the
    // parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.cell_who_is_where_detail, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWhoIsWhereDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose ID is then reported.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it holds the ID that came back null.
      // With both the profile image and the date text missing, only the profile image is reported.
      id = R.id.cell_who_is_where_detail_img_profile;
      ImageView cellWhoIsWhereDetailImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereDetailImgProfile == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_detail_img_state;
      ImageView cellWhoIsWhereDetailImgState = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereDetailImgState == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_detail_right_icon;
      ImageButton cellWhoIsWhereDetailRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereDetailRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_detail_rl;
      RelativeLayout cellWhoIsWhereDetailRl = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereDetailRl == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_detail_txt_date;
      TextView cellWhoIsWhereDetailTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereDetailTxtDate == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_detail_txt_fullname;
      TextView cellWhoIsWhereDetailTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereDetailTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_detail_txt_username;
      TextView cellWhoIsWhereDetailTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereDetailTxtUsername == null) {
        break missingId;
      }

      return new CellWhoIsWhereDetailBinding((RelativeLayout) rootView,
          cellWhoIsWhereDetailImgProfile, cellWhoIsWhereDetailImgState,
          cellWhoIsWhereDetailRightIcon, cellWhoIsWhereDetailRl, cellWhoIsWhereDetailTxtDate,
          cellWhoIsWhereDetailTxtFullname, cellWhoIsWhereDetailTxtUsername);
    }
    // Converts the numeric ID into its package:id/entry resource name, for example one ending in
    // id/cell_who_is_where_detail_txt_username when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
