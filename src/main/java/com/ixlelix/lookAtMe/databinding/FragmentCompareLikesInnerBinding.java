/*
 * Binds the fragment_compare_likes_inner layout, giving callers its single RecyclerView. inflate
 * builds the view tree and calls bind. bind either finds that RecyclerView and returns a binding
 * holding it and the root, or throws a NullPointerException naming the missing id.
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

public final class FragmentCompareLikesInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView compareLikesInnerRcy;

  private FragmentCompareLikesInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView compareLikesInnerRcy) {
    this.rootView = rootView;
    this.compareLikesInnerRcy = compareLikesInnerRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompareLikesInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompareLikesInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent can still provide layout params; addView below attaches
    // only when requested and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.fragment_compare_likes_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompareLikesInnerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.compare_likes_inner_rcy;
      RecyclerView compareLikesInnerRcy = ViewBindings.findChildViewById(rootView, id);
      if (compareLikesInnerRcy == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, the type getRoot returns; a different root type fails
      // here.
      return new FragmentCompareLikesInnerBinding((RelativeLayout) rootView, compareLikesInnerRcy);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
