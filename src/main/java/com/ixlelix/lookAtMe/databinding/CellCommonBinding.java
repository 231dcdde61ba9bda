/*
 * Binds a list cell layout with a RelativeLayout root and seven children: a profile image, a state
 * image, a right-hand ImageButton, an inner RelativeLayout and three text views for date, full
 * name and user name. The inflate methods inflate the resource and pass the root to bind. bind
 * resolves the seven children in a fixed order, stopping at the first absent one, and passes them
 * with the cast root to the private constructor. Every field of a constructed binding is therefore
 * non-null.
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

public final class CellCommonBinding implements ViewBinding {
  /**
   * Separate from cellCommonRl: this is the root returned by getRoot, while cellCommonRl is a
   * RelativeLayout found by id beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellCommonImgProfile;

  @NonNull
  public final ImageView cellCommonImgState;

  /**
   * Typed as ImageButton; if the view with this id is not an ImageButton, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton cellCommonRightIcon;

  @NonNull
  public final RelativeLayout cellCommonRl;

  @NonNull
  public final TextView cellCommonTxtDate;

  @NonNull
  public final TextView cellCommonTxtFullname;

  @NonNull
  public final TextView cellCommonTxtUsername;

  private CellCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellCommonImgProfile, @NonNull ImageView cellCommonImgState,
      @NonNull ImageButton cellCommonRightIcon, @NonNull RelativeLayout cellCommonRl,
      @NonNull TextView cellCommonTxtDate, @NonNull TextView cellCommonTxtFullname,
      @NonNull TextView cellCommonTxtUsername) {
    this.rootView = rootView;
    this.cellCommonImgProfile = cellCommonImgProfile;
    this.cellCommonImgState = cellCommonImgState;
    this.cellCommonRightIcon = cellCommonRightIcon;
    this.cellCommonRl = cellCommonRl;
    this.cellCommonTxtDate = cellCommonTxtDate;
    this.cellCommonTxtFullname = cellCommonTxtFullname;
    this.cellCommonTxtUsername = cellCommonTxtUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order, and id is updated before each one. For example, if the date and
    // user name views are both absent, the break happens at cell_common_txt_date and the message
    // names only that id.
    missingId: {
      id = R.id.cell_common_img_profile;
      ImageView cellCommonImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonImgProfile == null) {
        break missingId;
      }

      id = R.id.cell_common_img_state;
      ImageView cellCommonImgState = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonImgState == null) {
        break missingId;
      }

      id = R.id.cell_common_right_icon;
      ImageButton cellCommonRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonRightIcon == null) {
        break missingId;
      }

      // This id is searched beneath the root, not matched against the root itself, so the inner
      // RelativeLayout has to be a distinct view carrying this id.
      id = R.id.cell_common_rl;
      RelativeLayout cellCommonRl = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonRl == null) {
        break missingId;
      }

      id = R.id.cell_common_txt_date;
      TextView cellCommonTxtDate = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonTxtDate == null) {
        break missingId;
      }

      id = R.id.cell_common_txt_fullname;
      TextView cellCommonTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_common_txt_username;
      TextView cellCommonTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellCommonTxtUsername == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root; any other type throws ClassCastException
      // here.
      return new CellCommonBinding((RelativeLayout) rootView, cellCommonImgProfile, cellCommonImgState,
          cellCommonRightIcon, cellCommonRl, cellCommonTxtDate, cellCommonTxtFullname,
          cellCommonTxtUsername);
    }
    // Only reached by a break. getResourceName gives the package:type/entry name of the failing id
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
