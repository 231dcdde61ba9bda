/*
 * Wraps the cell_story_search layout, with a RelativeLayout root, and exposes six required
 * children: two TextViews, three ImageViews and a nested RelativeLayout. Both inflate overloads
 * pass the new tree to bind. bind finds the six ids in field order and either calls the private
 * constructor or throws a NullPointerException that names the first missing id. Because of the
 * cast at the end of bind, the layout's top view must be a RelativeLayout.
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

public final class CellStorySearchBinding implements ViewBinding {
  /**
   * Returned by getRoot with its RelativeLayout type, so callers get the concrete root without a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellStorySearchFullname;

  @NonNull
  public final ImageView cellStorySearchImg;

  /**
   * One of three ImageViews that share a type. They differ only by the id each is found under:
   * img, private_account or right_icon.
   */
  @NonNull
  public final ImageView cellStorySearchPrivateAccount;

  @NonNull
  public final ImageView cellStorySearchRightIcon;

  /**
   * Found among the root's children, so it is a separate RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout cellStorySearchRl;

  @NonNull
  public final TextView cellStorySearchUsername;

  /**
   * Private; bind passes the six views in declaration order after checking each one for null.
   */
  private CellStorySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cellStorySearchFullname, @NonNull ImageView cellStorySearchImg,
      @NonNull ImageView cellStorySearchPrivateAccount,
      @NonNull ImageView cellStorySearchRightIcon, @NonNull RelativeLayout cellStorySearchRl,
      @NonNull TextView cellStorySearchUsername) {
    this.rootView = rootView;
    this.cellStorySearchFullname = cellStorySearchFullname;
    this.cellStorySearchImg = cellStorySearchImg;
    this.cellStorySearchPrivateAccount = cellStorySearchPrivateAccount;
    this.cellStorySearchRightIcon = cellStorySearchRightIcon;
    this.cellStorySearchRl = cellStorySearchRl;
    this.cellStorySearchUsername = cellStorySearchUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach; the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, and attaching is done by addView. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.cell_story_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStorySearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, keeping its id for the error.
    int id;
    // Lookups go fullname, img, private_account, right_icon, rl, username. The first null leaves
    // the block, so the later ids are not searched.
    missingId: {
      id = R.id.cell_story_search_fullname;
      TextView cellStorySearchFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellStorySearchFullname == null) {
        break missingId;
      }

      id = R.id.cell_story_search_img;
      ImageView cellStorySearchImg = ViewBindings.findChildViewById(rootView, id);
      if (cellStorySearchImg == null) {
        break missingId;
      }

      id = R.id.cell_story_search_private_account;
      ImageView cellStorySearchPrivateAccount = ViewBindings.findChildViewById(rootView, id);
      if (cellStorySearchPrivateAccount == null) {
        break missingId;
      }

      id = R.id.cell_story_search_right_icon;
      ImageView cellStorySearchRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellStorySearchRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_story_search_rl;
      RelativeLayout cellStorySearchRl = ViewBindings.findChildViewById(rootView, id);
      if (cellStorySearchRl == null) {
        break missingId;
      }

      id = R.id.cell_story_search_username;
      TextView cellStorySearchUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellStorySearchUsername == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new CellStorySearchBinding((RelativeLayout) rootView, cellStorySearchFullname,
          cellStorySearchImg, cellStorySearchPrivateAccount, cellStorySearchRightIcon,
          cellStorySearchRl, cellStorySearchUsername);
    }
    // For a missing username view, the message ends with package:id/cell_story_search_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
