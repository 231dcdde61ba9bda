/*
 * Binds the dialog_review layout, whose one required child is a RatingBar inside a LinearLayout
 * root; bind returns a binding only when that RatingBar is found.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class DialogReviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RatingBar dialogReviewRatingbar;

  private DialogReviewBinding(LinearLayout rootView, RatingBar dialogReviewRatingbar) {
    this.rootView = rootView;
    this.dialogReviewRatingbar = dialogReviewRatingbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogReviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the next line adds root to parent,
    // which then must not be null.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogReviewBinding bind(View rootView) {
    // A single lookup needs no labeled block: a null RatingBar throws right away with the resolved
    // name of dialog_review_ratingbar.
    RatingBar dialogReviewRatingbar = ViewBindings.findChildViewById(rootView, R.id.dialog_review_ratingbar);
    if (dialogReviewRatingbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_review_ratingbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, else this cast throws ClassCastException.
    return new DialogReviewBinding((LinearLayout) rootView, dialogReviewRatingbar);
  }
}
