/*
 * Binds the fragment_story_analytics_detail layout: a LinearLayout root with a RecyclerView, a
 * TabLayout and a ViewPager, looked up in that order by bind. The fields only hold references;
 * nothing in this class sets adapters or links the tabs to the pager. Each inflate overload ends
 * in bind, so both share its failure on a missing child.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixlelix.lookAtMe.R;

public final class FragmentStoryAnalyticsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView storyAnalyticsDetailRcy;

  /**
   * Typed as the Material TabLayout. If the view under this id were another class, the assignment
   * in bind would throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TabLayout storyAnalyticsDetailTab;

  /**
   * The androidx ViewPager, not ViewPager2, so calls on it use that API.
   */
  @NonNull
  public final ViewPager storyAnalyticsDetailVpViewers;

  private FragmentStoryAnalyticsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView storyAnalyticsDetailRcy, @NonNull TabLayout storyAnalyticsDetailTab,
      @NonNull ViewPager storyAnalyticsDetailVpViewers) {
    this.rootView = rootView;
    this.storyAnalyticsDetailRcy = storyAnalyticsDetailRcy;
    this.storyAnalyticsDetailTab = storyAnalyticsDetailTab;
    this.storyAnalyticsDetailVpViewers = storyAnalyticsDetailVpViewers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryAnalyticsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryAnalyticsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_story_analytics_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryAnalyticsDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.story_analytics_detail_rcy;
      RecyclerView storyAnalyticsDetailRcy = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsDetailRcy == null) {
        break missingId;
      }

      id = R.id.story_analytics_detail_tab;
      TabLayout storyAnalyticsDetailTab = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsDetailTab == null) {
        // If both the tab layout and the pager are absent, only the tab layout's id is reported,
        // because checking stops at the first null.
        break missingId;
      }

      id = R.id.story_analytics_detail_vp_viewers;
      ViewPager storyAnalyticsDetailVpViewers = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsDetailVpViewers == null) {
        break missingId;
      }

      return new FragmentStoryAnalyticsDetailBinding((LinearLayout) rootView,
          storyAnalyticsDetailRcy, storyAnalyticsDetailTab, storyAnalyticsDetailVpViewers);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
