/*
 * Finds the views of the activity_premium layout by id and keeps the ConstraintLayout root and
 * thirteen child views in public final fields. A caller either inflates the layout through one of
 * the inflate overloads or hands an already inflated root to bind. Both paths end in bind, which
 * is the only code that calls the private constructor. bind returns an instance only when every
 * lookup succeeds, so a caller never sees an instance with a missing view. A view that is absent,
 * or has the wrong type, fails with an exception before any instance exists.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * Every field is final and set once in the constructor, so a binding always points at one fixed
 * tree of views.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * getRoot returns this root unchanged; it is the view the caller attaches or shows, and every
   * other field lies beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Guideline is an invisible ConstraintLayout helper, but it is still a required view here: if it
   * is absent from the layout, bind fails just as it would for a visible widget.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView pricing;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button subscribe;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final TextView tvTerms;

  /**
   * The VideoView is only located here; nothing in this class sets a video source or starts
   * playback.
   */
  @NonNull
  public final VideoView videoViewBackground;

  /**
   * The constructor is private and only stores references, so it cannot be called with a null
   * view; bind checks each view before passing it in.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull Guideline guideline, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guidelineVertical, @NonNull LinearLayout linearLayout2,
      @NonNull TextView pricing, @NonNull TextView privacyPolicy, @NonNull ProgressBar progressBar,
      @NonNull Button subscribe, @NonNull TextView termsOfUse, @NonNull TextView tvTerms,
      @NonNull VideoView videoViewBackground) {
    this.rootView = rootView;
    this.close = close;
    this.guideline = guideline;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guidelineVertical = guidelineVertical;
    this.linearLayout2 = linearLayout2;
    this.pricing = pricing;
    this.privacyPolicy = privacyPolicy;
    this.progressBar = progressBar;
    this.subscribe = subscribe;
    this.termsOfUse = termsOfUse;
    this.tvTerms = tvTerms;
    this.videoViewBackground = videoViewBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until a parent is chosen elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become layout params that fit it, and
    // false stops the inflater from attaching the root, because attaching is done by the separate
    // step below.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on parent without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing view's id, and
    // success returns from inside it. Reaching the code after the block therefore always means a
    // view was not found.
    missingId: {
      id = R.id.close;
      // findChildViewById is generic, so this assignment performs the cast: a view that has this
      // id but is not an ImageView raises ClassCastException rather than the missing-view error.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.pricing;
      TextView pricing = ViewBindings.findChildViewById(rootView, id);
      if (pricing == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subscribe;
      Button subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.video_view_background;
      VideoView videoViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBackground == null) {
        break missingId;
      }

      // The cast needs the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException, and this happens only after all thirteen lookups have passed.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, close, guideline, guideline3,
          guideline4, guidelineVertical, linearLayout2, pricing, privacyPolicy, progressBar,
          subscribe, termsOfUse, tvTerms, videoViewBackground);
    }
    // The checks run in alphabetical order of the id names, so when several views are missing only
    // the first one in that order is reported. getResourceName gives a name of the form
    // package:id/entry, so a missing guideline3 produces a message ending in :id/guideline3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
