/*
 * Binds the fragment_story_inner layout, whose RelativeLayout root must contain one RecyclerView,
 * to a final field so callers avoid repeated lookups. inflate builds the layout detached and hands
 * the root to bind, which either returns a binding or throws naming the missing id.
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

public final class FragmentStoryInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView storyInnerRcy;

  private FragmentStoryInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView storyInnerRcy) {
    this.rootView = rootView;
    this.storyInnerRcy = storyInnerRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's own root, which
    // bind needs; attaching to parent is done afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_story_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryInnerBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.story_inner_rcy;
      RecyclerView storyInnerRcy = ViewBindings.findChildViewById(rootView, id);
      if (storyInnerRcy == null) {
        break missingId;
      }

      // With a single required view, reaching this line means the one lookup succeeded; the cast
      // still requires a RelativeLayout root.
      return new FragmentStoryInnerBinding((RelativeLayout) rootView, storyInnerRcy);
    }
    // Reached only through the break, when id still holds story_inner_rcy, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
