/*
 * Binds a layout whose root is a LinearLayout and exposes that same root a second time as
 * adCardView. The inflate methods inflate the resource and pass it to bind, which checks for null,
 * casts and builds the binding without any child lookup.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlelix.lookAtMe.R;

public final class BannerAdContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, not to a child, so it and getRoot return one object.
   */
  @NonNull
  public final LinearLayout adCardView;

  private BannerAdContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adCardView) {
    this.rootView = rootView;
    this.adCardView = adCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and the addView below needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.banner_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerAdContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast once for adCardView and again for rootView. Both casts throw
    // ClassCastException if the root is not a LinearLayout, and neither can report a missing
    // child.
    LinearLayout adCardView = (LinearLayout) rootView;

    return new BannerAdContainerBinding((LinearLayout) rootView, adCardView);
  }
}
