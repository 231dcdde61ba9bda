/*
 * Gives typed access to the seven required views of the cell_profile_zoom layout, among them a
 * delete Button, an ImageButton and a SwipeLayout from the swipe library. inflate builds the tree
 * and passes its root to bind. bind looks up the seven IDs in a fixed order and creates the object
 * only once all are present. A missing ID raises a NullPointerException naming it, and the root
 * must be a RelativeLayout for the final cast to succeed.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.ixlelix.lookAtMe.R;

/**
 * All fields are final and non-null once bind returns, and the class adds no behaviour beyond
 * holding them.
 */
public final class CellProfileZoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cellProfileZoomBtnDelete;

  @NonNull
  public final ImageView cellProfileZoomImgProfile;

  @NonNull
  public final ImageButton cellProfileZoomRightIcon;

  /**
   * Found by ID among the views under the root, separately from rootView.
   */
  @NonNull
  public final RelativeLayout cellProfileZoomRl;

  @NonNull
  public final SwipeLayout cellProfileZoomSwipe;

  @NonNull
  public final TextView cellProfileZoomTxtFullname;

  @NonNull
  public final TextView cellProfileZoomTxtUsername;

  private CellProfileZoomBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cellProfileZoomBtnDelete, @NonNull ImageView cellProfileZoomImgProfile,
      @NonNull ImageButton cellProfileZoomRightIcon, @NonNull RelativeLayout cellProfileZoomRl,
      @NonNull SwipeLayout cellProfileZoomSwipe, @NonNull TextView cellProfileZoomTxtFullname,
      @NonNull TextView cellProfileZoomTxtUsername) {
    this.rootView = rootView;
    this.cellProfileZoomBtnDelete = cellProfileZoomBtnDelete;
    this.cellProfileZoomImgProfile = cellProfileZoomImgProfile;
    this.cellProfileZoomRightIcon = cellProfileZoomRightIcon;
    this.cellProfileZoomRl = cellProfileZoomRl;
    this.cellProfileZoomSwipe = cellProfileZoomSwipe;
    this.cellProfileZoomTxtFullname = cellProfileZoomTxtFullname;
    this.cellProfileZoomTxtUsername = cellProfileZoomTxtUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the flag is handled by the addView call that
    // follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_profile_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileZoomBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls into the error code, with id holding
    // the lookup that came back null.
    missingId: {
      id = R.id.cell_profile_zoom_btn_delete;
      Button cellProfileZoomBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileZoomBtnDelete == null) {
        break missingId;
      }

      id = R.id.cell_profile_zoom_img_profile;
      ImageView cellProfileZoomImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileZoomImgProfile == null) {
        break missingId;
      }

      id = R.id.cell_profile_zoom_right_icon;
      ImageButton cellProfileZoomRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileZoomRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_profile_zoom_rl;
      RelativeLayout cellProfileZoomRl = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileZoomRl == null) {
        break missingId;
      }

      id = R.id.cell_profile_zoom_swipe;
      // The declared type decides the cast, so the view with this ID must be a SwipeLayout or a
      // subclass; another type throws ClassCastException rather than the missing-view error.
      SwipeLayout cellProfileZoomSwipe = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileZoomSwipe == null) {
        break missingId;
      }

      id = R.id.cell_profile_zoom_txt_fullname;
      TextView cellProfileZoomTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileZoomTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_profile_zoom_txt_username;
      TextView cellProfileZoomTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileZoomTxtUsername == null) {
        break missingId;
      }

      // Reached only after all seven views were found.
      return new CellProfileZoomBinding((RelativeLayout) rootView, cellProfileZoomBtnDelete,
          cellProfileZoomImgProfile, cellProfileZoomRightIcon, cellProfileZoomRl,
          cellProfileZoomSwipe, cellProfileZoomTxtFullname, cellProfileZoomTxtUsername);
    }
    // Example: a layout missing cell_profile_zoom_rl passes three checks and breaks at the fourth.
    // The message reads "Missing required view with ID: " followed by that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
