/*
 * Binds the activity_premium_second layout: the ConstraintLayout root and thirty-two child views,
 * each found by id, are kept in public final fields. The two inflate overloads inflate the layout
 * and pass the new root to bind, and bind also accepts an already inflated root directly. bind
 * looks the views up one at a time and builds the instance only after the last lookup succeeds.
 * The first view that cannot be found stops the process with a NullPointerException that names its
 * id. Several fields hold layout containers of type ConstraintLayout or LinearLayout as well as
 * widgets, so callers can reach those container groups as a whole.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * Instances come only from bind, through the private constructor, so every field of an instance
 * refers to a view found beneath rootView.
 */
public final class ActivityPremiumSecondBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout; getRoot returns it without
   * change.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView forwordIcon;

  /**
   * The three RadioButtons (freeTrialRadio, lifetimeRadio, yearlyRadio) are bound one by one, and
   * no RadioGroup is located, so this class does not link their checked states to each other.
   */
  @NonNull
  public final RadioButton freeTrialRadio;

  /**
   * The four Guideline fields are invisible positioning helpers, yet they are required: if any of
   * them is absent, bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guidelineVertical;

  /**
   * Typed as ConstraintLayout, so the view with this id must be a ConstraintLayout; a different
   * container type with the same id causes a ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout lifeTimeBtn;

  @NonNull
  public final LinearLayout lifeTimeParent;

  @NonNull
  public final TextView lifetimePrice;

  @NonNull
  public final RadioButton lifetimeRadio;

  @NonNull
  public final TextView lifetimeTv;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button subscribe;

  /**
   * SwitchCompat comes from the appcompat library, not android.widget; a plain Switch with this id
   * in the layout would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout toogleButton;

  @NonNull
  public final LinearLayout toogleButtonsParent;

  @NonNull
  public final TextView trialAccessTv;

  @NonNull
  public final ConstraintLayout trialBtn;

  @NonNull
  public final LinearLayout trialBtnParent;

  @NonNull
  public final TextView trialPriceTv;

  @NonNull
  public final TextView tvTerms;

  /**
   * The VideoView is only looked up; setting a source and starting playback are left to the
   * caller.
   */
  @NonNull
  public final VideoView videoViewBackground;

  @NonNull
  public final TextView yearlyAccessTv;

  @NonNull
  public final ConstraintLayout yearlyBtn;

  /**
   * yearlyBtnParent is a ConstraintLayout, while the matching trial and lifetime parents are
   * LinearLayouts. A change to any of these types in the layout must be matched here.
   */
  @NonNull
  public final ConstraintLayout yearlyBtnParent;

  @NonNull
  public final TextView yearlyPriceTv;

  @NonNull
  public final RadioButton yearlyRadio;

  /**
   * The parameters follow the same alphabetical order as the fields and the lookups in bind.
   * Because many of them share a type, swapping two arguments would still compile and would
   * silently bind the wrong views.
   */
  private ActivityPremiumSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView forwordIcon,
      @NonNull RadioButton freeTrialRadio, @NonNull Guideline guideline,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guidelineVertical, @NonNull ConstraintLayout lifeTimeBtn,
      @NonNull LinearLayout lifeTimeParent, @NonNull TextView lifetimePrice,
      @NonNull RadioButton lifetimeRadio, @NonNull TextView lifetimeTv,
      @NonNull LinearLayout linearLayout2, @NonNull TextView privacyPolicy,
      @NonNull ProgressBar progressBar, @NonNull Button subscribe, @NonNull SwitchCompat switchCompat,
      @NonNull TextView termsOfUse, @NonNull TextView textView,
      @NonNull ConstraintLayout toogleButton, @NonNull LinearLayout toogleButtonsParent,
      @NonNull TextView trialAccessTv, @NonNull ConstraintLayout trialBtn,
      @NonNull LinearLayout trialBtnParent, @NonNull TextView trialPriceTv,
      @NonNull TextView tvTerms, @NonNull VideoView videoViewBackground,
      @NonNull TextView yearlyAccessTv, @NonNull ConstraintLayout yearlyBtn,
      @NonNull ConstraintLayout yearlyBtnParent, @NonNull TextView yearlyPriceTv,
      @NonNull RadioButton yearlyRadio) {
    this.rootView = rootView;
    this.close = close;
    this.forwordIcon = forwordIcon;
    this.freeTrialRadio = freeTrialRadio;
    this.guideline = guideline;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guidelineVertical = guidelineVertical;
    this.lifeTimeBtn = lifeTimeBtn;
    this.lifeTimeParent = lifeTimeParent;
    this.lifetimePrice = lifetimePrice;
    this.lifetimeRadio = lifetimeRadio;
    this.lifetimeTv = lifetimeTv;
    this.linearLayout2 = linearLayout2;
    this.privacyPolicy = privacyPolicy;
    this.progressBar = progressBar;
    this.subscribe = subscribe;
    this.switchCompat = switchCompat;
    this.termsOfUse = termsOfUse;
    this.textView = textView;
    this.toogleButton = toogleButton;
    this.toogleButtonsParent = toogleButtonsParent;
    this.trialAccessTv = trialAccessTv;
    this.trialBtn = trialBtn;
    this.trialBtnParent = trialBtnParent;
    this.trialPriceTv = trialPriceTv;
    this.tvTerms = tvTerms;
    this.videoViewBackground = videoViewBackground;
    this.yearlyAccessTv = yearlyAccessTv;
    this.yearlyBtn = yearlyBtn;
    this.yearlyBtnParent = yearlyBtnParent;
    this.yearlyPriceTv = yearlyPriceTv;
    this.yearlyRadio = yearlyRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumSecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; attachment is left to the explicit
    // addView below, which keeps the root returned by the inflater as the view passed to bind.
    View root = inflater.inflate(R.layout.activity_premium_second, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumSecondBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block makes every failure leave through the same break. On exit, id holds the id
    // of the lookup that failed, and the code after the block only runs in that case.
    missingId: {
      id = R.id.close;
      // findChildViewById returns a generic type, so each typed assignment also checks the view's
      // class. A wrongly typed view throws ClassCastException here instead of being reported as
      // missing.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.forword_icon;
      ImageView forwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwordIcon == null) {
        break missingId;
      }

      id = R.id.free_trial_radio;
      RadioButton freeTrialRadio = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialRadio == null) {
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

      id = R.id.life_time_btn;
      ConstraintLayout lifeTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimeBtn == null) {
        break missingId;
      }

      id = R.id.life_time_parent;
      LinearLayout lifeTimeParent = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimeParent == null) {
        break missingId;
      }

      id = R.id.lifetime_price;
      TextView lifetimePrice = ViewBindings.findChildViewById(rootView, id);
      if (lifetimePrice == null) {
        break missingId;
      }

      id = R.id.lifetime_radio;
      RadioButton lifetimeRadio = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeRadio == null) {
        break missingId;
      }

      id = R.id.lifetime_tv;
      TextView lifetimeTv = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeTv == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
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

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toogle_button;
      ConstraintLayout toogleButton = ViewBindings.findChildViewById(rootView, id);
      if (toogleButton == null) {
        break missingId;
      }

      id = R.id.toogle_buttons_parent;
      LinearLayout toogleButtonsParent = ViewBindings.findChildViewById(rootView, id);
      if (toogleButtonsParent == null) {
        break missingId;
      }

      id = R.id.trial_access_tv;
      TextView trialAccessTv = ViewBindings.findChildViewById(rootView, id);
      if (trialAccessTv == null) {
        break missingId;
      }

      id = R.id.trial_btn;
      ConstraintLayout trialBtn = ViewBindings.findChildViewById(rootView, id);
      if (trialBtn == null) {
        break missingId;
      }

      id = R.id.trial_btn_parent;
      LinearLayout trialBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (trialBtnParent == null) {
        break missingId;
      }

      id = R.id.trial_price_tv;
      TextView trialPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (trialPriceTv == null) {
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

      id = R.id.yearly_access_tv;
      TextView yearlyAccessTv = ViewBindings.findChildViewById(rootView, id);
      if (yearlyAccessTv == null) {
        break missingId;
      }

      id = R.id.yearly_btn;
      ConstraintLayout yearlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (yearlyBtn == null) {
        break missingId;
      }

      id = R.id.yearly_btn_parent;
      ConstraintLayout yearlyBtnParent = ViewBindings.findChildViewById(rootView, id);
      if (yearlyBtnParent == null) {
        break missingId;
      }

      id = R.id.yearly_price_tv;
      TextView yearlyPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceTv == null) {
        break missingId;
      }

      id = R.id.yearly_radio;
      RadioButton yearlyRadio = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRadio == null) {
        break missingId;
      }

      // All thirty-two lookups have succeeded at this point. The final cast still requires the
      // root itself to be a ConstraintLayout.
      return new ActivityPremiumSecondBinding((ConstraintLayout) rootView, close, forwordIcon,
          freeTrialRadio, guideline, guideline3, guideline4, guidelineVertical, lifeTimeBtn,
          lifeTimeParent, lifetimePrice, lifetimeRadio, lifetimeTv, linearLayout2, privacyPolicy,
          progressBar, subscribe, switchCompat, termsOfUse, textView, toogleButton,
          toogleButtonsParent, trialAccessTv, trialBtn, trialBtnParent, trialPriceTv, tvTerms,
          videoViewBackground, yearlyAccessTv, yearlyBtn, yearlyBtnParent, yearlyPriceTv,
          yearlyRadio);
    }
    // Lookups follow the alphabetical order of the id names, so when several views are missing the
    // error names only the first in that order, as package:id/entry. For example, if both
    // lifetime_tv and yearly_radio are absent, the message names lifetime_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
