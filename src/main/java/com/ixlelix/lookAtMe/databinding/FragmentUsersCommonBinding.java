/*
 * Holds typed references to the fragment_users_common views under a RelativeLayout root: banner
 * card and frame, a text field, a list and a search RelativeLayout. inflate builds the tree
 * detached, attaches it on request, and always ends by calling bind on the root. bind finds each
 * of the five views before it constructs the object, so no field of a returned binding is null. A
 * missing view produces an exception naming its id.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentUsersCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Declared as EditText, so the view under users_common_edt must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final EditText usersCommonEdt;

  @NonNull
  public final RecyclerView usersCommonRcy;

  @NonNull
  public final RelativeLayout usersCommonRlSearch;

  private FragmentUsersCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull EditText usersCommonEdt, @NonNull RecyclerView usersCommonRcy,
      @NonNull RelativeLayout usersCommonRlSearch) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.usersCommonEdt = usersCommonEdt;
    this.usersCommonRcy = usersCommonRcy;
    this.usersCommonRlSearch = usersCommonRlSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsersCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsersCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root returned is the layout's own RelativeLayout, which
    // bind then casts.
    View root = inflater.inflate(R.layout.fragment_users_common, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsersCommonBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // Checks run from banner_ad_parent to users_common_rl_search and stop at the first failure;
    // with users_common_rcy alone missing, three views resolve and the message names
    // users_common_rcy.
    missingId: {
      id = R.id.banner_ad_parent;
      CardView bannerAdParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdParent == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.users_common_edt;
      EditText usersCommonEdt = ViewBindings.findChildViewById(rootView, id);
      if (usersCommonEdt == null) {
        break missingId;
      }

      id = R.id.users_common_rcy;
      RecyclerView usersCommonRcy = ViewBindings.findChildViewById(rootView, id);
      if (usersCommonRcy == null) {
        break missingId;
      }

      id = R.id.users_common_rl_search;
      RelativeLayout usersCommonRlSearch = ViewBindings.findChildViewById(rootView, id);
      if (usersCommonRlSearch == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even after all
      // lookups succeed.
      return new FragmentUsersCommonBinding((RelativeLayout) rootView, bannerAdParent,
          bannerContainer, usersCommonEdt, usersCommonRcy, usersCommonRlSearch);
    }
    // Reached only via a break, so id holds the id of the absent view; its resource name becomes
    // the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
