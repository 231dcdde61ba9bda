/*
 * Maps the cell_story_detail_story layout, which has a RelativeLayout root, to four required
 * views: a CardView, two separate ImageViews and a TextView. Their ids all begin with
 * cell_story_analytics_story, not with the layout's name. Every factory path runs through bind,
 * which looks each id up under the root in field order. bind passes the results to the private
 * constructor only when none is null. Otherwise it raises a NullPointerException that names the
 * missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * Instances are immutable: every view reference is final and is set once by the constructor.
 */
public final class CellStoryDetailStoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cellStoryAnalyticsStoryCard;

  /**
   * Found under cell_story_analytics_story_img; a different field from
   * cellStoryAnalyticsStoryImgActive below, which is found under its own id.
   */
  @NonNull
  public final ImageView cellStoryAnalyticsStoryImg;

  @NonNull
  public final ImageView cellStoryAnalyticsStoryImgActive;

  @NonNull
  public final TextView cellStoryAnalyticsStoryTxtSeenCount;

  /**
   * Private constructor; bind is its only caller and has already checked all four views for null.
   */
  private CellStoryDetailStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cellStoryAnalyticsStoryCard, @NonNull ImageView cellStoryAnalyticsStoryImg,
      @NonNull ImageView cellStoryAnalyticsStoryImgActive,
      @NonNull TextView cellStoryAnalyticsStoryTxtSeenCount) {
    this.rootView = rootView;
    this.cellStoryAnalyticsStoryCard = cellStoryAnalyticsStoryCard;
    this.cellStoryAnalyticsStoryImg = cellStoryAnalyticsStoryImg;
    this.cellStoryAnalyticsStoryImgActive = cellStoryAnalyticsStoryImgActive;
    this.cellStoryAnalyticsStoryTxtSeenCount = cellStoryAnalyticsStoryTxtSeenCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStoryDetailStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStoryDetailStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView below, not by the inflater. A null parent is only allowed
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.cell_story_detail_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStoryDetailStoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, keeping its id for the error.
    int id;
    // The card is checked first and the seen-count text last. A layout missing both img_active and
    // txt_seen_count is reported as missing cell_story_analytics_story_img_active.
    missingId: {
      id = R.id.cell_story_analytics_story_card;
      CardView cellStoryAnalyticsStoryCard = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsStoryCard == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_story_img;
      ImageView cellStoryAnalyticsStoryImg = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsStoryImg == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_story_img_active;
      ImageView cellStoryAnalyticsStoryImgActive = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsStoryImgActive == null) {
        break missingId;
      }

      id = R.id.cell_story_analytics_story_txt_seen_count;
      TextView cellStoryAnalyticsStoryTxtSeenCount = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryAnalyticsStoryTxtSeenCount == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException, before any
      // missing-view message is built.
      return new CellStoryDetailStoryBinding((RelativeLayout) rootView,
          cellStoryAnalyticsStoryCard, cellStoryAnalyticsStoryImg,
          cellStoryAnalyticsStoryImgActive, cellStoryAnalyticsStoryTxtSeenCount);
    }
    // The message carries the id's resource name, such as
    // package:id/cell_story_analytics_story_card, not the layout name cell_story_detail_story.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
