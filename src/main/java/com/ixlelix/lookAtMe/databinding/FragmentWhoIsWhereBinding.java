/*
 * Binds the fragment_who_is_where layout, exposing an EditText, a RecyclerView and a nested
 * RelativeLayout from under a RelativeLayout root as final fields. The inflate overloads create
 * the tree and hand it to bind, which looks each id up in a fixed order. The private constructor
 * runs only after every lookup succeeds, so no field of a returned binding is null.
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

public final class FragmentWhoIsWhereBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText whoIsWhereEdt;

  @NonNull
  public final RecyclerView whoIsWhereRcy;

  @NonNull
  public final RelativeLayout whoIsWhereRlSearch;

  private FragmentWhoIsWhereBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText whoIsWhereEdt, @NonNull RecyclerView whoIsWhereRcy,
      @NonNull RelativeLayout whoIsWhereRlSearch) {
    this.rootView = rootView;
    this.whoIsWhereEdt = whoIsWhereEdt;
    this.whoIsWhereRcy = whoIsWhereRcy;
    this.whoIsWhereRlSearch = whoIsWhereRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhoIsWhereBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhoIsWhereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the layout root itself. parent only
    // contributes layout params, and the explicit addView attaches it afterwards; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_who_is_where, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhoIsWhereBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.who_is_where_edt;
      EditText whoIsWhereEdt = ViewBindings.findChildViewById(rootView, id);
      if (whoIsWhereEdt == null) {
        break missingId;
      }

      id = R.id.who_is_where_rcy;
      RecyclerView whoIsWhereRcy = ViewBindings.findChildViewById(rootView, id);
      if (whoIsWhereRcy == null) {
        break missingId;
      }

      id = R.id.who_is_where_rl_search;
      RelativeLayout whoIsWhereRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (whoIsWhereRlSearch == null) {
        break missingId;
      }

      // The id lookups run only under rootView, and the root is taken by casting. A root that is
      // not a RelativeLayout throws ClassCastException instead of the missing-view exception
      // below.
      return new FragmentWhoIsWhereBinding((RelativeLayout) rootView, whoIsWhereEdt, whoIsWhereRcy,
          whoIsWhereRlSearch);
    }
    // id still holds whichever of the three ids failed. If only who_is_where_rl_search is absent,
    // the first two checks pass and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
