/*
 * Gives typed access to the five required views of the cell_relation_dashboard layout: two
 * TextViews, two ImageViews and a nested RelativeLayout. inflate builds the tree and finishes in
 * bind. bind resolves the IDs in order and calls the private constructor only when every one was
 * found. The first missing ID produces a NullPointerException naming it, and a root that is not a
 * RelativeLayout fails on the cast when the object is built.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellRelationDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellRelationDashboardFullname;

  @NonNull
  public final ImageView cellRelationDashboardImg;

  @NonNull
  public final ImageView cellRelationDashboardRightIcon;

  @NonNull
  public final RelativeLayout cellRelationDashboardRl;

  @NonNull
  public final TextView cellRelationDashboardUsername;

  /**
   * Private, so every instance comes from bind with all five views already checked.
   */
  private CellRelationDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cellRelationDashboardFullname, @NonNull ImageView cellRelationDashboardImg,
      @NonNull ImageView cellRelationDashboardRightIcon, @NonNull RelativeLayout cellRelationDashboardRl,
      @NonNull TextView cellRelationDashboardUsername) {
    this.rootView = rootView;
    this.cellRelationDashboardFullname = cellRelationDashboardFullname;
    this.cellRelationDashboardImg = cellRelationDashboardImg;
    this.cellRelationDashboardRightIcon = cellRelationDashboardRightIcon;
    this.cellRelationDashboardRl = cellRelationDashboardRl;
    this.cellRelationDashboardUsername = cellRelationDashboardUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRelationDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRelationDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; whether the root joins it is decided by the
    // flag below.
    View root = inflater.inflate(R.layout.cell_relation_dashboard, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRelationDashboardBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null the break leaves the
    // failing ID in it for the message.
    missingId: {
      id = R.id.cell_relation_dashboard_fullname;
      TextView cellRelationDashboardFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationDashboardFullname == null) {
        break missingId;
      }

      id = R.id.cell_relation_dashboard_img;
      ImageView cellRelationDashboardImg = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationDashboardImg == null) {
        break missingId;
      }

      id = R.id.cell_relation_dashboard_right_icon;
      ImageView cellRelationDashboardRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationDashboardRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_relation_dashboard_rl;
      RelativeLayout cellRelationDashboardRl = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationDashboardRl == null) {
        break missingId;
      }

      id = R.id.cell_relation_dashboard_username;
      TextView cellRelationDashboardUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationDashboardUsername == null) {
        break missingId;
      }

      // The cast happens only after all lookups pass, so a root of the wrong ViewGroup type
      // surfaces as ClassCastException, not as a missing-view error.
      return new CellRelationDashboardBinding((RelativeLayout) rootView,
          cellRelationDashboardFullname, cellRelationDashboardImg, cellRelationDashboardRightIcon,
          cellRelationDashboardRl, cellRelationDashboardUsername);
    }
    // Example: if cell_relation_dashboard_img is absent, the fullname check passes and the second
    // breaks. The message then names cell_relation_dashboard_img by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
