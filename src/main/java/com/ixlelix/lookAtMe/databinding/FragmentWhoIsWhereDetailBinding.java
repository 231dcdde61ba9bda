/*
 * Binds the fragment_who_is_where_detail layout: a RelativeLayout root holding an EditText, a
 * RecyclerView and an inner RelativeLayout, each kept in a final field. inflate builds the tree
 * from the layout resource and delegates to bind. bind resolves the three ids one after another
 * and constructs the binding only when all are present. Otherwise it throws, naming the first id
 * it could not find.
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

public final class FragmentWhoIsWhereDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText whoIsWhereDetailEdt;

  @NonNull
  public final RecyclerView whoIsWhereDetailRcy;

  @NonNull
  public final RelativeLayout whoIsWhereDetailRlSearch;

  private FragmentWhoIsWhereDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText whoIsWhereDetailEdt, @NonNull RecyclerView whoIsWhereDetailRcy,
      @NonNull RelativeLayout whoIsWhereDetailRlSearch) {
    this.rootView = rootView;
    this.whoIsWhereDetailEdt = whoIsWhereDetailEdt;
    this.whoIsWhereDetailRcy = whoIsWhereDetailRcy;
    this.whoIsWhereDetailRlSearch = whoIsWhereDetailRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhoIsWhereDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhoIsWhereDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the root's layout params and makes inflate
    // return the root. Attaching is done separately so the same bind call works whether or not the
    // view joins parent.
    View root = inflater.inflate(R.layout.fragment_who_is_where_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhoIsWhereDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.who_is_where_detail_edt;
      EditText whoIsWhereDetailEdt = ViewBindings.findChildViewById(rootView, id);
      if (whoIsWhereDetailEdt == null) {
        break missingId;
      }

      id = R.id.who_is_where_detail_rcy;
      RecyclerView whoIsWhereDetailRcy = ViewBindings.findChildViewById(rootView, id);
      if (whoIsWhereDetailRcy == null) {
        break missingId;
      }

      id = R.id.who_is_where_detail_rl_search;
      RelativeLayout whoIsWhereDetailRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (whoIsWhereDetailRlSearch == null) {
        break missingId;
      }

      // The root is reached by cast, not by lookup, so it is never reported missing. A mismatched
      // root type surfaces as a ClassCastException.
      return new FragmentWhoIsWhereDetailBinding((RelativeLayout) rootView, whoIsWhereDetailEdt,
          whoIsWhereDetailRcy, whoIsWhereDetailRlSearch);
    }
    // getResourceName turns the integer id into its package-qualified name so the exception says
    // which view the layout lacks. With both the EditText and the RecyclerView absent, the
    // EditText's id is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
