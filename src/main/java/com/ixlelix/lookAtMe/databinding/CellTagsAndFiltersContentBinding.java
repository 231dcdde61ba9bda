/*
 * Binds the cell_tags_and_filters_content layout to its FrameLayout root and six required
 * children: three TextViews, two ImageViews and a RelativeLayout. Creation goes through inflate to
 * bind to the private constructor. bind resolves each id in field order and throws a
 * NullPointerException naming the first missing one, so a binding that exists always has all six
 * views. The ids mix the cell_tags_and_filter and cell_tags_and_filters prefixes, and each field
 * takes its name from its own id.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellTagsAndFiltersContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under cell_tags_and_filter_text, without the trailing s, like cellTagsAndFilterTitle
   * below; the other four ids use cell_tags_and_filters.
   */
  @NonNull
  public final TextView cellTagsAndFilterText;

  @NonNull
  public final TextView cellTagsAndFilterTitle;

  @NonNull
  public final TextView cellTagsAndFiltersCount;

  /**
   * Found under its own id and kept separate from cellTagsAndFiltersImgRightIcon, even though both
   * are ImageViews.
   */
  @NonNull
  public final ImageView cellTagsAndFiltersImgLeftIcon;

  @NonNull
  public final ImageView cellTagsAndFiltersImgRightIcon;

  @NonNull
  public final RelativeLayout cellTagsAndFiltersRlMain;

  /**
   * Private; only bind calls it, after checking each of the six views for null.
   */
  private CellTagsAndFiltersContentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cellTagsAndFilterText, @NonNull TextView cellTagsAndFilterTitle,
      @NonNull TextView cellTagsAndFiltersCount, @NonNull ImageView cellTagsAndFiltersImgLeftIcon,
      @NonNull ImageView cellTagsAndFiltersImgRightIcon,
      @NonNull RelativeLayout cellTagsAndFiltersRlMain) {
    this.rootView = rootView;
    this.cellTagsAndFilterText = cellTagsAndFilterText;
    this.cellTagsAndFilterTitle = cellTagsAndFilterTitle;
    this.cellTagsAndFiltersCount = cellTagsAndFiltersCount;
    this.cellTagsAndFiltersImgLeftIcon = cellTagsAndFiltersImgLeftIcon;
    this.cellTagsAndFiltersImgRightIcon = cellTagsAndFiltersImgRightIcon;
    this.cellTagsAndFiltersRlMain = cellTagsAndFiltersRlMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTagsAndFiltersContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTagsAndFiltersContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params. Attaching happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_tags_and_filters_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTagsAndFiltersContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, keeping its id for the error.
    int id;
    // The two singular-prefix text ids are checked first, then count, the left and right icons,
    // and rl_main. If the title and the icons are all missing, only cell_tags_and_filter_title is
    // reported.
    missingId: {
      id = R.id.cell_tags_and_filter_text;
      TextView cellTagsAndFilterText = ViewBindings.findChildViewById(rootView, id);
      if (cellTagsAndFilterText == null) {
        break missingId;
      }

      id = R.id.cell_tags_and_filter_title;
      TextView cellTagsAndFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellTagsAndFilterTitle == null) {
        break missingId;
      }

      id = R.id.cell_tags_and_filters_count;
      TextView cellTagsAndFiltersCount = ViewBindings.findChildViewById(rootView, id);
      if (cellTagsAndFiltersCount == null) {
        break missingId;
      }

      id = R.id.cell_tags_and_filters_img_left_icon;
      ImageView cellTagsAndFiltersImgLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellTagsAndFiltersImgLeftIcon == null) {
        break missingId;
      }

      id = R.id.cell_tags_and_filters_img_right_icon;
      ImageView cellTagsAndFiltersImgRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellTagsAndFiltersImgRightIcon == null) {
        break missingId;
      }

      id = R.id.cell_tags_and_filters_rl_main;
      RelativeLayout cellTagsAndFiltersRlMain = ViewBindings.findChildViewById(rootView, id);
      if (cellTagsAndFiltersRlMain == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new CellTagsAndFiltersContentBinding((FrameLayout) rootView, cellTagsAndFilterText,
          cellTagsAndFilterTitle, cellTagsAndFiltersCount, cellTagsAndFiltersImgLeftIcon,
          cellTagsAndFiltersImgRightIcon, cellTagsAndFiltersRlMain);
    }
    // The resource name keeps the id's exact prefix, so a missing count view is reported as
    // package:id/cell_tags_and_filters_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
