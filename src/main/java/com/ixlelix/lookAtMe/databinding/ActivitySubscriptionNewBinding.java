/*
 * Wraps a second subscription layout with a ConstraintLayout root and exposes thirteen of its
 * children as typed final fields: four Guidelines, a LinearLayout, a VideoView, and the same kinds
 * of close, pricing, policy, progress, subscribe and terms views as the other subscription
 * binding. The inflate methods inflate the resource and hand it to bind. bind resolves every child
 * in a fixed order and then calls the private constructor. A binding exists only if all thirteen
 * lookups succeed.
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

public final class ActivitySubscriptionNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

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

  @NonNull
  public final VideoView videoViewBackground;

  private ActivitySubscriptionNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull Guideline guideline, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guidelineVertical,
      @NonNull LinearLayout linearLayout2, @NonNull TextView pricing,
      @NonNull TextView privacyPolicy, @NonNull ProgressBar progressBar,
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
  public static ActivitySubscriptionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent layout params
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout params here, and
    // the explicit addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscription_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is overwritten before each search, so when a break leaves this block it names the first
    // absent view in lookup order. For example, if guideline3 and tv_terms are both absent, the
    // break at guideline3 comes first and tv_terms is never checked.
    missingId: {
      // R.id.close, pricing, privacyPolicy, progressBar, subscribe and termsOfUse are the same
      // constants the other subscription binding uses, so which views are found depends only on
      // the layout passed in as rootView.
      id = R.id.close;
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

      // The root cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException after all thirteen children were already found.
      return new ActivitySubscriptionNewBinding((ConstraintLayout) rootView, close, guideline,
          guideline3, guideline4, guidelineVertical, linearLayout2, pricing, privacyPolicy,
          progressBar, subscribe, termsOfUse, tvTerms, videoViewBackground);
    }
    // Only reached through a break. The resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
