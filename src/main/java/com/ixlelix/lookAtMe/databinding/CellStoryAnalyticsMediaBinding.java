/*
 * Gives typed access to the cell_story_analytics_media layout: its FrameLayout root, one ImageView
 * and one TextView. Both inflate overloads end in bind. bind finds each required child by id and
 * then either builds the holder or throws, so every instance that exists has all its fields set.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellStoryAnalyticsMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellStoryAnalyticsMediaImg;

  @NonNull
  public final TextView cellStoryAnalyticsMediaTxtSeen;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked that each
   * view it passes in is non-null.
   */
  private CellStoryAnalyticsMediaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cellStoryAnalyticsMediaImg,
      @NonNull TextView cellStoryAnalyticsMediaTxtSeen) {
    this.rootView = rootView;
    this.cellStoryAnalyticsMediaImg = cellStoryAnalyticsMediaImg;
    this.cellStoryAnalyticsMediaTxtSeen = cellStoryAnalyticsMediaTxtSeen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStoryAnalyticsMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to build the root's layout params from,
    // and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStoryAnalyticsMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching is left to addView
    // below, so attachToParent true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.cell_story_analytics_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStoryAnalyticsMediaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.cell_story_analytics_media_img;
      ImageView cellStoryAnalyticsMediaImg = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsMediaImg == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_media_txt_seen;
      TextView cellStoryAnalyticsMediaTxtSeen = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsMediaTxtSeen == null) {
        break missingId;
      }

      // The root must be the layout's top-level FrameLayout; any other view type makes this cast
      // throw ClassCastException.
      return new CellStoryAnalyticsMediaBinding((FrameLayout) rootView, cellStoryAnalyticsMediaImg,
          cellStoryAnalyticsMediaTxtSeen);
    }
    // Only a break reaches this line, so id holds the first lookup that failed. If both children
    // are missing, the message names cell_story_analytics_media_img, because that one is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
