/*
 * Binds the fragment_story_analytics_media layout, a RelativeLayout root with a single
 * RecyclerView found by id. Either inflate overload creates the tree and passes it to bind, which
 * fails with a NullPointerException if the RecyclerView is missing.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentStoryAnalyticsMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView storyAnalyticsMediaRcy;

  private FragmentStoryAnalyticsMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView storyAnalyticsMediaRcy) {
    this.rootView = rootView;
    this.storyAnalyticsMediaRcy = storyAnalyticsMediaRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryAnalyticsMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent, so attaching it is up
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryAnalyticsMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_story_analytics_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the newly inflated root whether or not it was attached, so attaching never
    // changes which child views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentStoryAnalyticsMediaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.story_analytics_media_rcy;
      RecyclerView storyAnalyticsMediaRcy = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsMediaRcy == null) {
        break missingId;
      }

      // Reached only with a non-null RecyclerView; the root cast expects a RelativeLayout.
      return new FragmentStoryAnalyticsMediaBinding((RelativeLayout) rootView,
          storyAnalyticsMediaRcy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
