/*
 * Binds the fragment_relation_dashboard layout, exposing an EditText, a RecyclerView and a nested
 * RelativeLayout, each found by ID under a RelativeLayout root. inflate builds the tree and hands
 * it to bind, which finds the three children in order and constructs the binding only if all of
 * them exist.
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

public final class FragmentRelationDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText relationEdt;

  @NonNull
  public final RecyclerView relationRcy;

  @NonNull
  public final RelativeLayout relationRlSearch;

  private FragmentRelationDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText relationEdt, @NonNull RecyclerView relationRcy,
      @NonNull RelativeLayout relationRlSearch) {
    this.rootView = rootView;
    this.relationEdt = relationEdt;
    this.relationRcy = relationRcy;
    this.relationRlSearch = relationRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params from the XML root are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_relation_dashboard, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. The root is added after inflation, so bind still
      // receives the layout root rather than parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups go relation_edt, relation_rcy, relation_rl_search, and the first null stops the
    // search with id left on that view.
    missingId: {
      id = R.id.relation_edt;
      EditText relationEdt = ViewBindings.findChildViewById(rootView, id);
      if (relationEdt == null) {
        break missingId;
      }

      id = R.id.relation_rcy;
      RecyclerView relationRcy = ViewBindings.findChildViewById(rootView, id);
      if (relationRcy == null) {
        break missingId;
      }

      id = R.id.relation_rl_search;
      RelativeLayout relationRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (relationRlSearch == null) {
        break missingId;
      }

      return new FragmentRelationDashboardBinding((RelativeLayout) rootView, relationEdt,
          relationRcy, relationRlSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed text followed by the resource name; for example, it ends in
    // id/relation_rcy when that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
