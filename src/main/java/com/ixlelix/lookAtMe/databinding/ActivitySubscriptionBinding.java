/*
 * Wraps the subscription screen's layout, whose root is a RelativeLayout, and exposes eight of its
 * child views as typed final fields. Both inflate methods inflate the layout resource and pass the
 * result to bind. bind looks up each child by id, casts the root and calls the private
 * constructor. bind can also be called on its own for a view that is already inflated. Instances
 * are created only through bind, so every binding holds all eight views.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlelix.lookAtMe.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * Kept private. Callers reach it through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView pricing;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button subscribe;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView termsOfUse;

  private ActivitySubscriptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ViewPager pager, @NonNull TextView pricing, @NonNull TextView privacyPolicy,
      @NonNull ProgressBar progressBar, @NonNull Button subscribe, @NonNull TabLayout tabLayout,
      @NonNull TextView termsOfUse) {
    this.rootView = rootView;
    this.close = close;
    this.pager = pager;
    this.pricing = pricing;
    this.privacyPolicy = privacyPolicy;
    this.progressBar = progressBar;
    this.subscribe = subscribe;
    this.tabLayout = tabLayout;
    this.termsOfUse = termsOfUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent still supplies layout params, and
    // the add is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup stores its id in id before searching, so after a break out of this block id
    // still holds the id that failed. For example, if both pager and tabLayout are absent, the
    // break happens at pager because it is checked first, and only pager is named.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySubscriptionBinding((RelativeLayout) rootView, close, pager, pricing,
          privacyPolicy, progressBar, subscribe, tabLayout, termsOfUse);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. bind
    // never returns null; it either builds a full binding or throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
