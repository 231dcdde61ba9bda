/*
 * Wraps the fragment_tags_and_filter_inner layout, a RelativeLayout root holding one RecyclerView,
 * in an object with a final field for that list. Callers can use inflate, which inflates the
 * layout detached and optionally adds the root to a parent. They can also call bind directly on an
 * existing root. Both paths end in bind's lookup.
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

public final class FragmentTagsAndFilterInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView tagsAndFiltersInnerRcy;

  private FragmentTagsAndFilterInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView tagsAndFiltersInnerRcy) {
    this.rootView = rootView;
    this.tagsAndFiltersInnerRcy = tagsAndFiltersInnerRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagsAndFilterInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagsAndFilterInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root that bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_tags_and_filter_inner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagsAndFilterInnerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Searches below rootView for the list id; a null result means the layout lacks that id, and
      // control jumps past the return to the error path.
      id = R.id.tags_and_filters_inner_rcy;
      RecyclerView tagsAndFiltersInnerRcy = ViewBindings.findChildViewById(rootView, id);
      if (tagsAndFiltersInnerRcy == null) {
        break missingId;
      }

      // Needs the inflated root to be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentTagsAndFilterInnerBinding((RelativeLayout) rootView,
          tagsAndFiltersInnerRcy);
    }
    // Converts the id to its package:id/entry name so the exception message identifies
    // tags_and_filters_inner_rcy by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
