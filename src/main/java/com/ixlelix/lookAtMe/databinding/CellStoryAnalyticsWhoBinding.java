/*
 * Inflates or wraps the cell_story_analytics_who layout and holds its RelativeLayout root plus
 * seven required descendants: a profile ImageView, three TextViews, a LinearLayout, an ImageButton
 * and a nested RelativeLayout. Every path goes through bind, which fetches the seven ids in a
 * fixed order and passes them to the private constructor. If any id is missing, bind throws a
 * NullPointerException naming it instead, so a binding never holds a null view. The cast in bind
 * requires the layout's top view to be a RelativeLayout.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellStoryAnalyticsWhoBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so that getRoot can narrow ViewBinding's View return type, and callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellStoryAnalyticsWhoImgProfile;

  @NonNull
  public final LinearLayout cellStoryAnalyticsWhoLlSeen;

  @NonNull
  public final ImageButton cellStoryAnalyticsWhoRightIcon;

  /**
   * Found among the root's children by findChildViewById, so this is a separate RelativeLayout
   * from rootView, even though both have the same type.
   */
  @NonNull
  public final RelativeLayout cellStoryAnalyticsWhoRl;

  @NonNull
  public final TextView cellStoryAnalyticsWhoTxtFullname;

  @NonNull
  public final TextView cellStoryAnalyticsWhoTxtSeenCount;

  @NonNull
  public final TextView cellStoryAnalyticsWhoTxtUsername;

  /**
   * Private; bind passes the views in declaration order, and each one has been checked for null
   * before the call.
   */
  private CellStoryAnalyticsWhoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellStoryAnalyticsWhoImgProfile,
      @NonNull LinearLayout cellStoryAnalyticsWhoLlSeen,
      @NonNull ImageButton cellStoryAnalyticsWhoRightIcon,
      @NonNull RelativeLayout cellStoryAnalyticsWhoRl,
      @NonNull TextView cellStoryAnalyticsWhoTxtFullname,
      @NonNull TextView cellStoryAnalyticsWhoTxtSeenCount,
      @NonNull TextView cellStoryAnalyticsWhoTxtUsername) {
    this.rootView = rootView;
    this.cellStoryAnalyticsWhoImgProfile = cellStoryAnalyticsWhoImgProfile;
    this.cellStoryAnalyticsWhoLlSeen = cellStoryAnalyticsWhoLlSeen;
    this.cellStoryAnalyticsWhoRightIcon = cellStoryAnalyticsWhoRightIcon;
    this.cellStoryAnalyticsWhoRl = cellStoryAnalyticsWhoRl;
    this.cellStoryAnalyticsWhoTxtFullname = cellStoryAnalyticsWhoTxtFullname;
    this.cellStoryAnalyticsWhoTxtSeenCount = cellStoryAnalyticsWhoTxtSeenCount;
    this.cellStoryAnalyticsWhoTxtUsername = cellStoryAnalyticsWhoTxtUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStoryAnalyticsWhoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root therefore has no parent-derived layout
    // params until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStoryAnalyticsWhoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching by hand afterwards keeps the returned root equal
    // to the layout's own top view. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cell_story_analytics_who, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStoryAnalyticsWhoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, keeping its id for the error.
    int id;
    // Lookups run in the same order as the fields, and each stops the block at the first null. If
    // the profile image and the username text are both absent, the error names only
    // cell_story_analytics_who_img_profile.
    missingId: {
      id = R.id.cell_story_analytics_who_img_profile;
      ImageView cellStoryAnalyticsWhoImgProfile = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsWhoImgProfile == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_who_ll_seen;
      LinearLayout cellStoryAnalyticsWhoLlSeen = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsWhoLlSeen == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_who_right_icon;
      ImageButton cellStoryAnalyticsWhoRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsWhoRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_who_rl;
      RelativeLayout cellStoryAnalyticsWhoRl = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsWhoRl == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_who_txt_fullname;
      TextView cellStoryAnalyticsWhoTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsWhoTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_who_txt_seen_count;
      TextView cellStoryAnalyticsWhoTxtSeenCount = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsWhoTxtSeenCount == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_who_txt_username;
      TextView cellStoryAnalyticsWhoTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsWhoTxtUsername == null) {
        break missingId;
      }

      // Fails with ClassCastException instead of the missing-view error when the inflated or given
      // root is not a RelativeLayout.
      return new CellStoryAnalyticsWhoBinding((RelativeLayout) rootView,
          cellStoryAnalyticsWhoImgProfile, cellStoryAnalyticsWhoLlSeen,
          cellStoryAnalyticsWhoRightIcon, cellStoryAnalyticsWhoRl, cellStoryAnalyticsWhoTxtFullname,
          cellStoryAnalyticsWhoTxtSeenCount, cellStoryAnalyticsWhoTxtUsername);
    }
    // getResourceName returns package:type/entry, so a missing ImageButton gives a message ending
    // in id/cell_story_analytics_who_right_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
