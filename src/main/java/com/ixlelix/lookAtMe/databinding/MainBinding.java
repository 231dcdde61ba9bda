/*
 * Binds the main layout: a LinearLayout root holding a FrameLayout and an included toolbar. The
 * toolbar view is wrapped in its own ToolbarDefaultBinding, so its children are reached through
 * toolBar rather than fields here. inflate creates the tree and delegates to bind, which checks
 * both ids in order before building the binding.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final ToolbarDefaultBinding toolBar;

  private MainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mainFragment,
      @NonNull ToolbarDefaultBinding toolBar) {
    this.rootView = rootView;
    this.mainFragment = mainFragment;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.main_fragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Held as a plain View because it is only a handle for the nested binding, not exposed
      // directly.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Runs only after tool_bar was found. Any exception thrown while binding the included layout
      // propagates out of this bind unchanged.
      ToolbarDefaultBinding binding_toolBar = ToolbarDefaultBinding.bind(toolBar);

      return new MainBinding((LinearLayout) rootView, mainFragment, binding_toolBar);
    }
    // id holds main_fragment or tool_bar, whichever lookup failed first. A tree without
    // main_fragment never reaches the tool_bar check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
