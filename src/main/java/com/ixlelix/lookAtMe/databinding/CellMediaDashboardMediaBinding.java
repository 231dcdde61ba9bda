/*
 * Wraps the cell_media_dashboard_media layout so callers get typed references to its seven
 * required child views instead of looking each up by ID. Either inflate overload builds the view
 * tree and hands the root to bind. bind resolves every child in a fixed order and only then calls
 * the private constructor, so a returned object has every field filled. A layout lacking any of
 * those IDs fails in bind with a NullPointerException naming the first missing one. A root that is
 * not a FrameLayout fails on the cast.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Instances hold no state beyond the views captured at bind time, and every field is final and
 * assigned once in the constructor.
 */
public final class CellMediaDashboardMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellMediaMediaImgIcon;

  @NonNull
  public final ImageView cellMediaMediaImgMedia;

  @NonNull
  public final ImageView cellMediaMediaImgRightIcon;

  @NonNull
  public final LinearLayout cellMediaMediaLlFooter;

  @NonNull
  public final RelativeLayout cellMediaMediaRlMain;

  @NonNull
  public final TextView cellMediaMediaTxtCount;

  @NonNull
  public final TextView cellMediaMediaTxtTitle;

  private CellMediaDashboardMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cellMediaMediaImgIcon, @NonNull ImageView cellMediaMediaImgMedia,
      @NonNull ImageView cellMediaMediaImgRightIcon, @NonNull LinearLayout cellMediaMediaLlFooter,
      @NonNull RelativeLayout cellMediaMediaRlMain, @NonNull TextView cellMediaMediaTxtCount,
      @NonNull TextView cellMediaMediaTxtTitle) {
    this.rootView = rootView;
    this.cellMediaMediaImgIcon = cellMediaMediaImgIcon;
    this.cellMediaMediaImgMedia = cellMediaMediaImgMedia;
    this.cellMediaMediaImgRightIcon = cellMediaMediaImgRightIcon;
    this.cellMediaMediaLlFooter = cellMediaMediaLlFooter;
    this.cellMediaMediaRlMain = cellMediaMediaRlMain;
    this.cellMediaMediaTxtCount = cellMediaMediaTxtCount;
    this.cellMediaMediaTxtTitle = cellMediaMediaTxtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMediaDashboardMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMediaDashboardMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // adding the view, and any adding happens separately below.
    View root = inflater.inflate(R.layout.cell_media_dashboard_media, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediaDashboardMediaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, while id
    // keeps the ID of the lookup that failed.
    missingId: {
      id = R.id.cell_media_media_img_icon;
      // Each lookup searches the views under rootView, and a null result means the layout lacks
      // that ID.
      ImageView cellMediaMediaImgIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMediaImgIcon == null) {
        break missingId;
      }

      id = R.id.cell_media_media_img_media;
      ImageView cellMediaMediaImgMedia = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMediaImgMedia == null) {
        break missingId;
      }

      id = R.id.cell_media_media_img_right_icon;
      ImageView cellMediaMediaImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMediaImgRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_media_media_ll_footer;
      LinearLayout cellMediaMediaLlFooter = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMediaLlFooter == null) {
        break missingId;
      }

      id = R.id.cell_media_media_rl_main;
      RelativeLayout cellMediaMediaRlMain = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMediaRlMain == null) {
        break missingId;
      }

      id = R.id.cell_media_media_txt_count;
      TextView cellMediaMediaTxtCount = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMediaTxtCount == null) {
        break missingId;
      }

      id = R.id.cell_media_media_txt_title;
      TextView cellMediaMediaTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMediaTxtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new CellMediaDashboardMediaBinding((FrameLayout) rootView, cellMediaMediaImgIcon,
          cellMediaMediaImgMedia, cellMediaMediaImgRightIcon, cellMediaMediaLlFooter,
          cellMediaMediaRlMain, cellMediaMediaTxtCount, cellMediaMediaTxtTitle);
    }
    // Example: if the icon is found but cell_media_media_img_media is not, id still holds that
    // second ID, and getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
