/*
 * Binds the fragment_compare_likes layout to typed fields: a text field, a RecyclerView and a
 * RelativeLayout. inflate creates the tree and passes it to bind. bind looks up each required view
 * in a fixed order and either builds the binding with all of them or throws, naming the first one
 * it could not find. The instance holds no other state, and getRoot returns the RelativeLayout
 * root.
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

public final class FragmentCompareLikesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText compareLikesEdt;

  @NonNull
  public final RecyclerView compareLikesRcy;

  @NonNull
  public final RelativeLayout compareLikesRlSearch;

  private FragmentCompareLikesBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText compareLikesEdt, @NonNull RecyclerView compareLikesRcy,
      @NonNull RelativeLayout compareLikesRlSearch) {
    this.rootView = rootView;
    this.compareLikesEdt = compareLikesEdt;
    this.compareLikesRcy = compareLikesRcy;
    this.compareLikesRlSearch = compareLikesRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompareLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompareLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached so its layout params come from parent; it is added to parent only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_compare_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompareLikesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // landing on the throw with id still set to the view that was missing.
    missingId: {
      id = R.id.compare_likes_edt;
      EditText compareLikesEdt = ViewBindings.findChildViewById(rootView, id);
      if (compareLikesEdt == null) {
        break missingId;
      }

      id = R.id.compare_likes_rcy;
      RecyclerView compareLikesRcy = ViewBindings.findChildViewById(rootView, id);
      if (compareLikesRcy == null) {
        break missingId;
      }

      id = R.id.compare_likes_rl_search;
      RelativeLayout compareLikesRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (compareLikesRlSearch == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the root cast requires a
      // RelativeLayout.
      return new FragmentCompareLikesBinding((RelativeLayout) rootView, compareLikesEdt,
          compareLikesRcy, compareLikesRlSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
