/*
 * Binds the fragment_users_common_inner layout, a RelativeLayout root with an ImageView and a
 * RecyclerView, into two final fields. inflate creates the tree, optionally adds it to a parent,
 * and passes the root to bind. bind looks up the image first and the list second, and returns a
 * binding only when both exist. Otherwise it throws naming the id that failed.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentUsersCommonInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be an ImageView under users_common_inner_img; another widget type there fails the typed
   * assignment in bind.
   */
  @NonNull
  public final ImageView usersCommonInnerImg;

  @NonNull
  public final RecyclerView usersCommonInnerRcy;

  private FragmentUsersCommonInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView usersCommonInnerImg, @NonNull RecyclerView usersCommonInnerRcy) {
    this.rootView = rootView;
    this.usersCommonInnerImg = usersCommonInnerImg;
    this.usersCommonInnerRcy = usersCommonInnerRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsersCommonInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersCommonInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, which bind needs; attaching
    // happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_users_common_inner, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsersCommonInnerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // The image is checked before the list, so if both are absent the message names
    // users_common_inner_img and the list is never searched.
    missingId: {
      id = R.id.users_common_inner_img;
      ImageView usersCommonInnerImg = ViewBindings.findChildViewById(rootView, id);
      if (usersCommonInnerImg == null) {
        break missingId;
      }

      id = R.id.users_common_inner_rcy;
      RecyclerView usersCommonInnerRcy = ViewBindings.findChildViewById(rootView, id);
      if (usersCommonInnerRcy == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; both found views are passed in field order.
      return new FragmentUsersCommonInnerBinding((RelativeLayout) rootView, usersCommonInnerImg,
          usersCommonInnerRcy);
    }
    // id holds whichever of the two lookups failed, turned into its package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
