/*
 * Binds the fragment_story_analytics_who_watched layout: a RelativeLayout root with an EditText, a
 * RecyclerView and an inner RelativeLayout, each fetched by id. inflate builds the tree and bind
 * resolves the three children in order, so every field is non-null once an instance exists. A
 * missing child ends in a NullPointerException carrying its resource name.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentStoryAnalyticsWhoWatchedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText storyAnalyticsWhoEdt;

  @NonNull
  public final RecyclerView storyAnalyticsWhoRcy;

  @NonNull
  public final RelativeLayout storyAnalyticsWhoRlSearch;

  private FragmentStoryAnalyticsWhoWatchedBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText storyAnalyticsWhoEdt, @NonNull RecyclerView storyAnalyticsWhoRcy,
      @NonNull RelativeLayout storyAnalyticsWhoRlSearch) {
    this.rootView = rootView;
    this.storyAnalyticsWhoEdt = storyAnalyticsWhoEdt;
    this.storyAnalyticsWhoRcy = storyAnalyticsWhoRcy;
    this.storyAnalyticsWhoRlSearch = storyAnalyticsWhoRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Meets ViewBinding.getRoot with the narrower RelativeLayout type, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentStoryAnalyticsWhoWatchedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryAnalyticsWhoWatchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_story_analytics_who_watched, parent, false);
    if (attachToParent) {
      // Guarded by attachToParent. Calling with true and a null parent throws a
      // NullPointerException here, after the layout has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryAnalyticsWhoWatchedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.story_analytics_who_edt;
      // The EditText is checked first, so its absence is reported even if the RecyclerView and the
      // search container are also missing.
      EditText storyAnalyticsWhoEdt = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsWhoEdt == null) {
        break missingId;
      }

      id = R.id.story_analytics_who_rcy;
      RecyclerView storyAnalyticsWhoRcy = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsWhoRcy == null) {
        break missingId;
      }

      id = R.id.story_analytics_who_rl_search;
      RelativeLayout storyAnalyticsWhoRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsWhoRlSearch == null) {
        break missingId;
      }

      // The cast sits outside the null checks, so a root of another type throws ClassCastException
      // only after all three children were found.
      return new FragmentStoryAnalyticsWhoWatchedBinding((RelativeLayout) rootView,
          storyAnalyticsWhoEdt, storyAnalyticsWhoRcy, storyAnalyticsWhoRlSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
