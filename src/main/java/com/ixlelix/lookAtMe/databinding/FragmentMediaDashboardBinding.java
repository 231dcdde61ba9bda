/*
 * Wraps the inflated fragment_media_dashboard layout and exposes four of its child views as typed
 * final fields, so callers do not have to look them up again. Either inflate overload builds the
 * view tree and passes its root to bind, which finds each required child and then calls the
 * private constructor. bind can also be called on its own, on a tree built elsewhere. Once bind
 * returns, every field is non-null, and getRoot returns the RelativeLayout at the top of the tree.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMediaDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RecyclerView mediaDashboardRcy;

  @NonNull
  public final SmartRefreshLayout mediaDashboardRefresh;

  /**
   * Only bind calls this, and only after it has found every view, so no field can hold null.
   */
  private FragmentMediaDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull RecyclerView mediaDashboardRcy, @NonNull SmartRefreshLayout mediaDashboardRefresh) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.mediaDashboardRcy = mediaDashboardRcy;
    this.mediaDashboardRefresh = mediaDashboardRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the layout's own root rather than parent. Attaching is then done by hand, so bind
    // always receives the root it expects.
    View root = inflater.inflate(R.layout.fragment_media_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view in the order banner_ad_parent, banner_container, media_dashboard_rcy,
    // media_dashboard_refresh.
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

      id = R.id.media_dashboard_rcy;
      RecyclerView mediaDashboardRcy = ViewBindings.findChildViewById(rootView, id);
      if (mediaDashboardRcy == null) {
        break missingId;
      }

      id = R.id.media_dashboard_refresh;
      SmartRefreshLayout mediaDashboardRefresh = ViewBindings.findChildViewById(rootView, id);
      if (mediaDashboardRefresh == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentMediaDashboardBinding((RelativeLayout) rootView, bannerAdParent,
          bannerContainer, mediaDashboardRcy, mediaDashboardRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
