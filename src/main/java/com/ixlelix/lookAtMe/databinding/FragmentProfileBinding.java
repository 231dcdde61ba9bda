/*
 * Binds the fragment_profile layout, exposing six required children under a RelativeLayout root.
 * These are a CardView and a FrameLayout with IDs banner_ad_parent and banner_container, two
 * Buttons, a LinearLayout and a RecyclerView. inflate builds the tree, bind finds the children in
 * field order, and the private constructor stores them.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares its ID with the same-named field in the media dashboard and profile zoom bindings. Each
   * bind searches only the tree it is given, so the shared ID does not clash.
   */
  @NonNull
  public final CardView bannerAdParent;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final Button profileBtnLogout;

  @NonNull
  public final Button profileBtnSubscriptions;

  @NonNull
  public final LinearLayout profileLlFooter;

  @NonNull
  public final RecyclerView profileRcy;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView bannerAdParent, @NonNull FrameLayout bannerContainer,
      @NonNull Button profileBtnLogout, @NonNull Button profileBtnSubscriptions,
      @NonNull LinearLayout profileLlFooter, @NonNull RecyclerView profileRcy) {
    this.rootView = rootView;
    this.bannerAdParent = bannerAdParent;
    this.bannerContainer = bannerContainer;
    this.profileBtnLogout = profileBtnLogout;
    this.profileBtnSubscriptions = profileBtnSubscriptions;
    this.profileLlFooter = profileLlFooter;
    this.profileRcy = profileRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in order. The block ends with a return, so the code after it runs only after
    // a break.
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

      id = R.id.profile_btn_logout;
      Button profileBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnLogout == null) {
        break missingId;
      }

      id = R.id.profile_btn_subscriptions;
      Button profileBtnSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (profileBtnSubscriptions == null) {
        break missingId;
      }

      id = R.id.profile_ll_footer;
      LinearLayout profileLlFooter = ViewBindings.findChildViewById(rootView, id);
      if (profileLlFooter == null) {
        break missingId;
      }

      id = R.id.profile_rcy;
      // This is the last lookup: if only profile_rcy is missing, the five views already found are
      // discarded, and the error names profile_rcy.
      RecyclerView profileRcy = ViewBindings.findChildViewById(rootView, id);
      if (profileRcy == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a wrong root type shows up as
      // ClassCastException, not as a missing-ID error.
      return new FragmentProfileBinding((RelativeLayout) rootView, bannerAdParent, bannerContainer,
          profileBtnLogout, profileBtnSubscriptions, profileLlFooter, profileRcy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
