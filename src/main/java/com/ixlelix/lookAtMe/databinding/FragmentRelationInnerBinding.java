/*
 * Wraps the fragment_relation_inner layout in an object that holds typed references to its root
 * FrameLayout and five child views, so callers read fields instead of repeating lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each child by id in a
 * fixed order and calls the private constructor only after all five are found. A child that cannot
 * be found ends in a NullPointerException naming its resource, so a returned instance never holds
 * a null view.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentRelationInnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llUserIsPrivate;

  @NonNull
  public final Button relationInnerBtnInvite;

  @NonNull
  public final RecyclerView relationInnerRcy;

  @NonNull
  public final RelativeLayout relationInnerRlPrivate;

  @NonNull
  public final TextView relationInnerTxtUserIsPrivate;

  private FragmentRelationInnerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llUserIsPrivate, @NonNull Button relationInnerBtnInvite,
      @NonNull RecyclerView relationInnerRcy, @NonNull RelativeLayout relationInnerRlPrivate,
      @NonNull TextView relationInnerTxtUserIsPrivate) {
    this.rootView = rootView;
    this.llUserIsPrivate = llUserIsPrivate;
    this.relationInnerBtnInvite = relationInnerBtnInvite;
    this.relationInnerRcy = relationInnerRcy;
    this.relationInnerRlPrivate = relationInnerRlPrivate;
    this.relationInnerTxtUserIsPrivate = relationInnerTxtUserIsPrivate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate only so it can supply layout parameters. Attaching is always
    // left off here and done by addView below, so a true attachToParent with a null parent fails
    // with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_relation_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationInnerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.ll_user_is_private;
      LinearLayout llUserIsPrivate = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and the first one that fails decides the message. If
      // ll_user_is_private exists but relation_inner_btn_invite does not, id still holds the
      // button's id at the break, so the exception names the button.
      if (llUserIsPrivate == null) {
        break missingId;
      }

      id = R.id.relation_inner_btn_invite;
      Button relationInnerBtnInvite = ViewBindings.findChildViewById(rootView, id);
      if (relationInnerBtnInvite == null) {
        break missingId;
      }

      id = R.id.relation_inner_rcy;
      RecyclerView relationInnerRcy = ViewBindings.findChildViewById(rootView, id);
      if (relationInnerRcy == null) {
        break missingId;
      }

      id = R.id.relation_inner_rl_private;
      RelativeLayout relationInnerRlPrivate = ViewBindings.findChildViewById(rootView, id);
      if (relationInnerRlPrivate == null) {
        break missingId;
      }

      id = R.id.relation_inner_txt_user_is_private;
      TextView relationInnerTxtUserIsPrivate = ViewBindings.findChildViewById(rootView, id);
      if (relationInnerTxtUserIsPrivate == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view error.
      return new FragmentRelationInnerBinding((FrameLayout) rootView, llUserIsPrivate,
          relationInnerBtnInvite, relationInnerRcy, relationInnerRlPrivate,
          relationInnerTxtUserIsPrivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
