/*
 * Wraps the cell_story_inner layout, whose root is a FrameLayout, exposing an ImageView and a
 * RelativeLayout child. inflate builds the tree and bind confirms both ids exist before it creates
 * the holder. If either id is missing, bind throws a NullPointerException that names it, so a
 * returned binding never has a null field.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellStoryInnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellStoryInnerImg;

  @NonNull
  public final RelativeLayout cellStoryRl;

  /**
   * Private; bind hands in both children only after checking that each is non-null.
   */
  private CellStoryInnerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cellStoryInnerImg, @NonNull RelativeLayout cellStoryRl) {
    this.rootView = rootView;
    this.cellStoryInnerImg = cellStoryInnerImg;
    this.cellStoryRl = cellStoryRl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStoryInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStoryInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. With attachToParent true, addView runs on parent, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.cell_story_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStoryInnerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, keeping its id for the error.
    int id;
    // The image is looked up before the RelativeLayout; the first null ends the block with id
    // pointing at that child.
    missingId: {
      id = R.id.cell_story_inner_img;
      ImageView cellStoryInnerImg = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryInnerImg == null) {
        break missingId;
      }

      id = R.id.cell_story_rl;
      RelativeLayout cellStoryRl = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryRl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new CellStoryInnerBinding((FrameLayout) rootView, cellStoryInnerImg, cellStoryRl);
    }
    // Builds the error from the resource name, for example package:id/cell_story_rl when only the
    // RelativeLayout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
