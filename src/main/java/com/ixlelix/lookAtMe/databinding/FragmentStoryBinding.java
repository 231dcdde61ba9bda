/*
 * Holds typed references to the views of the fragment_story layout: a RelativeLayout root, a card
 * and a frame for a banner, a text field, a list and a search RelativeLayout. Callers get an
 * instance from inflate, which builds the layout and passes its root to bind, or from bind on a
 * view tree they already have. bind resolves every field before it constructs the object, so a
 * returned binding never holds a null view. If a view is absent, bind throws an exception that
 * names the first absent id.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentStoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final EditText storyEdt;

  @NonNull
  public final RecyclerView storyRcy;

  @NonNull
  public final RelativeLayout storyRlSearch;

  private FragmentStoryBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull EditText storyEdt, @NonNull RecyclerView storyRcy,
      @NonNull RelativeLayout storyRlSearch) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.storyEdt = storyEdt;
    this.storyRcy = storyRcy;
    this.storyRlSearch = storyRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no layout params from a container are applied;
    // the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately so that bind receives the inflated root itself; with
    // attachToRoot true, LayoutInflater would return the parent instead, and the cast in bind
    // would apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // Ids are checked in a fixed order and the first absent one wins: if both banner_container and
    // story_rcy are missing, the message names banner_container.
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

      id = R.id.story_edt;
      EditText storyEdt = ViewBindings.findChildViewById(rootView, id);
      if (storyEdt == null) {
        break missingId;
      }

      id = R.id.story_rcy;
      RecyclerView storyRcy = ViewBindings.findChildViewById(rootView, id);
      if (storyRcy == null) {
        break missingId;
      }

      id = R.id.story_rl_search;
      RelativeLayout storyRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (storyRlSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentStoryBinding((RelativeLayout) rootView, bannerAdParent, bannerContainer,
          storyEdt, storyRcy, storyRlSearch);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
