/*
 * Turns the cell_who_is_where layout into an object holding its root RelativeLayout and three
 * child views found once by ID. inflate builds the tree and calls bind. bind checks the frame,
 * then the subtitle, then the title, and constructs the binding only if all three exist, throwing
 * with the first missing ID otherwise.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellWhoIsWhereBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cellWhoIsWhereFl;

  @NonNull
  public final TextView cellWhoIsWhereTxtSubtitle;

  @NonNull
  public final TextView cellWhoIsWhereTxtTitle;

  /**
   * Private, so that bind, after finding all three views, is the only way to create an instance.
   */
  private CellWhoIsWhereBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cellWhoIsWhereFl, @NonNull TextView cellWhoIsWhereTxtSubtitle,
      @NonNull TextView cellWhoIsWhereTxtTitle) {
    this.rootView = rootView;
    this.cellWhoIsWhereFl = cellWhoIsWhereFl;
    this.cellWhoIsWhereTxtSubtitle = cellWhoIsWhereTxtSubtitle;
    this.cellWhoIsWhereTxtTitle = cellWhoIsWhereTxtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellWhoIsWhereBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellWhoIsWhereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below, so the returned view is the layout root that bind needs,
    // with layout parameters taken from the parent when one is given.
    View root = inflater.inflate(R.layout.cell_who_is_where, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellWhoIsWhereBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.cell_who_is_where_fl;
      FrameLayout cellWhoIsWhereFl = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereFl == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_txt_subtitle;
      TextView cellWhoIsWhereTxtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereTxtSubtitle == null) {
        break missingId;
      }

      id = R.id.cell_who_is_where_txt_title;
      TextView cellWhoIsWhereTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellWhoIsWhereTxtTitle == null) {
        break missingId;
      }

      // Cast without a check: a root that is not a RelativeLayout throws ClassCastException even
      // after all lookups succeed.
      return new CellWhoIsWhereBinding((RelativeLayout) rootView, cellWhoIsWhereFl,
          cellWhoIsWhereTxtSubtitle, cellWhoIsWhereTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
