/*
 * Binds the fragment_repost layout: a ConstraintLayout root holding a floating action button, a
 * RecyclerView and an included sub-layout that FragmentRepostFirstViewBinding wraps in turn. The
 * inflate overloads build the tree and call bind. bind finds each child by id and nests the second
 * binding for the included part, so callers reach its views through repostFirstView and its own
 * fields. A child missing here or inside the included layout aborts with a NullPointerException.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlelix.lookAtMe.R;

public final class FragmentRepostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton repostFabShowFirstView;

  /**
   * Holds the nested binding, not a View; its getRoot returns the view found under
   * repost_first_view.
   */
  @NonNull
  public final FragmentRepostFirstViewBinding repostFirstView;

  @NonNull
  public final RecyclerView repostRcy;

  private FragmentRepostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton repostFabShowFirstView,
      @NonNull FragmentRepostFirstViewBinding repostFirstView, @NonNull RecyclerView repostRcy) {
    this.rootView = rootView;
    this.repostFabShowFirstView = repostFabShowFirstView;
    this.repostFirstView = repostFirstView;
    this.repostRcy = repostRcy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_repost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepostBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.repost_fab_show_first_view;
      FloatingActionButton repostFabShowFirstView = ViewBindings.findChildViewById(rootView, id);
      if (repostFabShowFirstView == null) {
        break missingId;
      }

      id = R.id.repost_first_view;
      // Looked up as a plain View because only its presence is checked here; the type checks for
      // its contents happen inside the nested bind.
      View repostFirstView = ViewBindings.findChildViewById(rootView, id);
      if (repostFirstView == null) {
        break missingId;
      }
      // The nested bind runs before repost_rcy is looked up. If the included layout lacks one of
      // its own views, that NullPointerException, naming the inner id, escapes from here first,
      // and this method's id variable never reaches a message.
      FragmentRepostFirstViewBinding binding_repostFirstView = FragmentRepostFirstViewBinding.bind(repostFirstView);

      id = R.id.repost_rcy;
      RecyclerView repostRcy = ViewBindings.findChildViewById(rootView, id);
      if (repostRcy == null) {
        break missingId;
      }

      return new FragmentRepostBinding((ConstraintLayout) rootView, repostFabShowFirstView,
          binding_repostFirstView, repostRcy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
