/*
 * Binds the fragment_story_analytics_viewer layout: a RelativeLayout root holding an EditText, a
 * RecyclerView and a nested RelativeLayout. bind looks them up in that order and stops at the
 * first absent one with a NullPointerException that names it. If all three are found, bind hands
 * them to the private constructor. Both inflate overloads create the tree from the layout resource
 * and pass it to bind.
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

public final class FragmentStoryAnalyticsViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText storyAnalyticsViewerEdt;

  @NonNull
  public final RecyclerView storyAnalyticsViewerRcy;

  /**
   * A RelativeLayout inside the root, separate from rootView; the two share a type, so only the id
   * tells them apart.
   */
  @NonNull
  public final RelativeLayout storyAnalyticsViewerRlSearch;

  /**
   * Private, so the fields are set once here from bind's results and, being final, are never
   * reassigned.
   */
  private FragmentStoryAnalyticsViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText storyAnalyticsViewerEdt, @NonNull RecyclerView storyAnalyticsViewerRcy,
      @NonNull RelativeLayout storyAnalyticsViewerRlSearch) {
    this.rootView = rootView;
    this.storyAnalyticsViewerEdt = storyAnalyticsViewerEdt;
    this.storyAnalyticsViewerRcy = storyAnalyticsViewerRcy;
    this.storyAnalyticsViewerRlSearch = storyAnalyticsViewerRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryAnalyticsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryAnalyticsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater means the returned View is always the layout's own root, which
    // bind needs to cast.
    View root = inflater.inflate(R.layout.fragment_story_analytics_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryAnalyticsViewerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.story_analytics_viewer_edt;
      EditText storyAnalyticsViewerEdt = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsViewerEdt == null) {
        break missingId;
      }

      id = R.id.story_analytics_viewer_rcy;
      RecyclerView storyAnalyticsViewerRcy = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsViewerRcy == null) {
        break missingId;
      }

      id = R.id.story_analytics_viewer_rl_search;
      // Example: a tree that has the edit text and the list but lacks
      // story_analytics_viewer_rl_search reaches this check with id set to that resource, so the
      // message ends with its name.
      RelativeLayout storyAnalyticsViewerRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (storyAnalyticsViewerRlSearch == null) {
        break missingId;
      }

      return new FragmentStoryAnalyticsViewerBinding((RelativeLayout) rootView,
          storyAnalyticsViewerEdt, storyAnalyticsViewerRcy, storyAnalyticsViewerRlSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
