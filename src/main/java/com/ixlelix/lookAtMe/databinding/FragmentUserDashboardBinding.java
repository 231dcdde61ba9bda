/*
 * Exposes the views of the fragment_user_dashboard layout as final typed fields under a
 * RelativeLayout root: a banner card and frame, an AutoCompleteTextView, a Button with its
 * RelativeLayout holder, a RecyclerView and a SmartRefreshLayout. inflate produces the tree and
 * forwards the root to bind, which performs seven lookups in the order the fields are declared. An
 * instance exists only when all seven views were found. Otherwise bind throws with the name of the
 * first missing id.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUserDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Typed as AutoCompleteTextView; a different widget class under search_edit would make the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView searchEdit;

  @NonNull
  public final Button startSubscriptionButton;

  @NonNull
  public final RelativeLayout startSubscriptionButtonRelativeLayout;

  @NonNull
  public final RecyclerView userDashboardRcy;

  @NonNull
  public final SmartRefreshLayout userDashboardRefresh;

  /**
   * Private, so the only way to obtain an instance is through bind, after each of the seven views
   * has been found.
   */
  private FragmentUserDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull AutoCompleteTextView searchEdit, @NonNull Button startSubscriptionButton,
      @NonNull RelativeLayout startSubscriptionButtonRelativeLayout,
      @NonNull RecyclerView userDashboardRcy, @NonNull SmartRefreshLayout userDashboardRefresh) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.searchEdit = searchEdit;
    this.startSubscriptionButton = startSubscriptionButton;
    this.startSubscriptionButtonRelativeLayout = startSubscriptionButtonRelativeLayout;
    this.userDashboardRcy = userDashboardRcy;
    this.userDashboardRefresh = userDashboardRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so layout params from a container are not applied until the caller adds
    // getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the returned view is this layout's root; attaching is
    // handled by the check below.
    View root = inflater.inflate(R.layout.fragment_user_dashboard, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDashboardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // The order is fixed: if search_edit and user_dashboard_refresh are both absent, the two
    // banner views are found first and the error names search_edit.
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

      id = R.id.search_edit;
      AutoCompleteTextView searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.startSubscriptionButton;
      Button startSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (startSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.startSubscriptionButtonRelativeLayout;
      // Looked up separately from startSubscriptionButton; bind does not check that the button
      // sits inside this layout.
      RelativeLayout startSubscriptionButtonRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startSubscriptionButtonRelativeLayout == null) {
        break missingId;
      }

      id = R.id.user_dashboard_rcy;
      RecyclerView userDashboardRcy = ViewBindings.findChildViewById(rootView, id);
      if (userDashboardRcy == null) {
        break missingId;
      }

      id = R.id.user_dashboard_refresh;
      SmartRefreshLayout userDashboardRefresh = ViewBindings.findChildViewById(rootView, id);
      if (userDashboardRefresh == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; the seven found views fill the
      // constructor in field order.
      return new FragmentUserDashboardBinding((RelativeLayout) rootView, bannerAdParent,
          bannerContainer, searchEdit, startSubscriptionButton,
          startSubscriptionButtonRelativeLayout, userDashboardRcy, userDashboardRefresh);
    }
    // Resolves the failing id to its package:id/entry name, for example ending in
    // id/startSubscriptionButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
