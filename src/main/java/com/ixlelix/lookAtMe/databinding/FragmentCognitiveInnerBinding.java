/*
 * Wraps the fragment_cognitive_inner layout so callers get its RecyclerView as a typed field
 * instead of calling findViewById. inflate builds the view tree from the layout and hands it to
 * bind. bind finds the one required child, casts the root to RelativeLayout and stores both.
 * getRoot then returns that root for the fragment to show.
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

public final class FragmentCognitiveInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView cognitiveInnerRcy;

  private FragmentCognitiveInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView cognitiveInnerRcy) {
    this.rootView = rootView;
    this.cognitiveInnerRcy = cognitiveInnerRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCognitiveInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCognitiveInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching, so attaching happens once,
    // below, and only when asked for; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_cognitive_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCognitiveInnerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cognitive_inner_rcy;
      RecyclerView cognitiveInnerRcy = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveInnerRcy == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentCognitiveInnerBinding((RelativeLayout) rootView, cognitiveInnerRcy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
