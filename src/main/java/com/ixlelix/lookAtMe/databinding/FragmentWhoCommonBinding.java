/*
 * Binds the fragment_who_common layout so callers reach its root RelativeLayout, a CardView, a
 * FrameLayout and a RecyclerView through typed final fields instead of repeated id lookups. Both
 * inflate overloads build the view tree and pass it to bind, and bind is the only route to the
 * private constructor. An instance therefore exists only when all three child ids were found under
 * the root.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentWhoCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView whoCommonRcy;

  private FragmentWhoCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull RecyclerView whoCommonRcy) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.whoCommonRcy = whoCommonRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhoCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhoCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params, and the
    // call returns the layout root rather than parent. The root is added by hand only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_who_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhoCommonBinding bind(@NonNull View rootView) {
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

      id = R.id.who_common_rcy;
      RecyclerView whoCommonRcy = ViewBindings.findChildViewById(rootView, id);
      if (whoCommonRcy == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentWhoCommonBinding((RelativeLayout) rootView, bannerAdParent,
          bannerContainer, whoCommonRcy);
    }
    // Turns the numeric id left in id into its resource name for the message. Because the checks
    // run in order, a tree lacking both banner_ad_parent and who_common_rcy reports
    // banner_ad_parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
