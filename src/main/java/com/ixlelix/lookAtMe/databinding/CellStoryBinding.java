/*
 * Binds the cell_story layout, whose root must be a ConstraintLayout, to three required children:
 * a FrameLayout, an ImageView and a TextView. inflate creates the view tree and hands it to bind.
 * bind resolves the children by id in field order and either returns a filled holder or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cellStoryFl;

  @NonNull
  public final ImageView cellStoryImg;

  @NonNull
  public final TextView cellStoryTxtUsername;

  /**
   * Private, so every instance comes from bind with all three children already checked for null.
   */
  private CellStoryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout cellStoryFl,
      @NonNull ImageView cellStoryImg, @NonNull TextView cellStoryTxtUsername) {
    this.rootView = rootView;
    this.cellStoryFl = cellStoryFl;
    this.cellStoryImg = cellStoryImg;
    this.cellStoryTxtUsername = cellStoryTxtUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attach. The returned root is detached and has no layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, the parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.cell_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellStoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child, keeping its id for the error.
    int id;
    // The check order is fl, img, txt_username. If cell_story_fl is absent, the method stops there
    // and never looks for the other two.
    missingId: {
      id = R.id.cell_story_fl;
      FrameLayout cellStoryFl = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryFl == null) {
        break missingId;
      }

      id = R.id.cell_story_img;
      ImageView cellStoryImg = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryImg == null) {
        break missingId;
      }

      id = R.id.cell_story_txt_username;
      TextView cellStoryTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellStoryTxtUsername == null) {
        break missingId;
      }

      // Needs the root to be a ConstraintLayout; a root of another type throws ClassCastException
      // here.
      return new CellStoryBinding((ConstraintLayout) rootView, cellStoryFl, cellStoryImg,
          cellStoryTxtUsername);
    }
    // id holds the failing lookup, for example cell_story_img, and the message ends with its
    // package:id/cell_story_img name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
