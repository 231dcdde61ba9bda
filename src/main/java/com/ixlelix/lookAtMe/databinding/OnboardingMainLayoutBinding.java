/*
 * Binds onboarding_main_layout, exposing banner views, three FrameLayout content containers, two
 * TextViews and a LinearLayout for pager icons, all under a RelativeLayout root. The inflate
 * overloads build the tree and call bind. bind looks up eight child ids in a fixed sequence and
 * leaves at the first one absent. Only when all are found does it call the private constructor.
 * onboardingRootView is not looked up but is the root itself, so it and getRoot return the same
 * object.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class OnboardingMainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout onboardingBackgroundContainer;

  @NonNull
  public final FrameLayout onboardingContentIconContainer;

  @NonNull
  public final FrameLayout onboardingContentTextContainer;

  @NonNull
  public final TextView onboardingNextBtn;

  @NonNull
  public final LinearLayout onboardingPagerIconsContainer;

  /**
   * Holds the same RelativeLayout instance as rootView, because bind fills it from the root rather
   * than from a child lookup.
   */
  @NonNull
  public final RelativeLayout onboardingRootView;

  @NonNull
  public final TextView onboardingTxtSkip;

  private OnboardingMainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull FrameLayout onboardingBackgroundContainer,
      @NonNull FrameLayout onboardingContentIconContainer,
      @NonNull FrameLayout onboardingContentTextContainer, @NonNull TextView onboardingNextBtn,
      @NonNull LinearLayout onboardingPagerIconsContainer,
      @NonNull RelativeLayout onboardingRootView, @NonNull TextView onboardingTxtSkip) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.onboardingBackgroundContainer = onboardingBackgroundContainer;
    this.onboardingContentIconContainer = onboardingContentIconContainer;
    this.onboardingContentTextContainer = onboardingContentTextContainer;
    this.onboardingNextBtn = onboardingNextBtn;
    this.onboardingPagerIconsContainer = onboardingPagerIconsContainer;
    this.onboardingRootView = onboardingRootView;
    this.onboardingTxtSkip = onboardingTxtSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the call yields its root. parent still provides
    // layout params; the manual addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingMainLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.banner_ad_parent;
      CardView bannerAdParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdParent == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // From here the ids are camelCase, unlike the two banner ids above. Each name here must
      // match the layout exactly, or bind fails with that id.
      id = R.id.onboardingBackgroundContainer;
      FrameLayout onboardingBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.onboardingContentIconContainer;
      FrameLayout onboardingContentIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContentIconContainer == null) {
        break missingId;
      }

      id = R.id.onboardingContentTextContainer;
      FrameLayout onboardingContentTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContentTextContainer == null) {
        break missingId;
      }

      id = R.id.onboardingNextBtn;
      TextView onboardingNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNextBtn == null) {
        break missingId;
      }

      id = R.id.onboardingPagerIconsContainer;
      LinearLayout onboardingPagerIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPagerIconsContainer == null) {
        break missingId;
      }

      // This cast sits between lookups but cannot fail the missing-id path. id still holds the
      // pager icons id here and is not read until a later lookup fails. A non-RelativeLayout root
      // throws ClassCastException at this point.
      RelativeLayout onboardingRootView = (RelativeLayout) rootView;

      id = R.id.onboardingTxtSkip;
      TextView onboardingTxtSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTxtSkip == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as onboardingRootView, so both fields
      // refer to one view.
      return new OnboardingMainLayoutBinding((RelativeLayout) rootView, bannerAdParent,
          bannerContainer, onboardingBackgroundContainer, onboardingContentIconContainer,
          onboardingContentTextContainer, onboardingNextBtn, onboardingPagerIconsContainer,
          onboardingRootView, onboardingTxtSkip);
    }
    // Reports the first missing id in check order. If onboardingNextBtn and onboardingTxtSkip are
    // both absent, onboardingNextBtn is named because the skip text is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
