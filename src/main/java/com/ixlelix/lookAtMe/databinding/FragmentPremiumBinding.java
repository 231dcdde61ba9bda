/*
 * Binds the fragment_premium layout and exposes seven of its children. These are two LinearLayouts
 * and a ConstraintLayout with IDs premium_btn_1month, premium_btn_1week and premium_btn_6month, a
 * Button with ID premium_btn_restore, and three TextViews. inflate builds the tree and hands the
 * root to bind, which looks up all seven in a fixed order. bind builds the binding only when every
 * view is found; otherwise it throws, naming the first missing ID.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout premiumBtn1month;

  /**
   * Unlike its two sibling premium_btn fields, this one is a ConstraintLayout, so code that
   * handles all three together must use a shared type such as ViewGroup.
   */
  @NonNull
  public final ConstraintLayout premiumBtn1week;

  @NonNull
  public final LinearLayout premiumBtn6month;

  @NonNull
  public final Button premiumBtnRestore;

  @NonNull
  public final TextView premiumTxt6Monthly;

  @NonNull
  public final TextView premiumTxtMonthly;

  @NonNull
  public final TextView premiumTxtWeekly;

  /**
   * Parameter order matches the field and lookup order, and bind is the only caller. Swapping
   * same-typed arguments, such as the three TextViews, would compile but bind the wrong views.
   */
  private FragmentPremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout premiumBtn1month, @NonNull ConstraintLayout premiumBtn1week,
      @NonNull LinearLayout premiumBtn6month, @NonNull Button premiumBtnRestore,
      @NonNull TextView premiumTxt6Monthly, @NonNull TextView premiumTxtMonthly,
      @NonNull TextView premiumTxtWeekly) {
    this.rootView = rootView;
    this.premiumBtn1month = premiumBtn1month;
    this.premiumBtn1week = premiumBtn1week;
    this.premiumBtn6month = premiumBtn6month;
    this.premiumBtnRestore = premiumBtnRestore;
    this.premiumTxt6Monthly = premiumTxt6Monthly;
    this.premiumTxtMonthly = premiumTxtMonthly;
    this.premiumTxtWeekly = premiumTxtWeekly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field order. For example, if premium_txt_6_monthly and premium_txt_weekly
    // are both absent, id is left at premium_txt_6_monthly, and that is the name in the thrown
    // message.
    missingId: {
      id = R.id.premium_btn_1month;
      LinearLayout premiumBtn1month = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn1month == null) {
        break missingId;
      }

      id = R.id.premium_btn_1week;
      ConstraintLayout premiumBtn1week = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn1week == null) {
        break missingId;
      }

      id = R.id.premium_btn_6month;
      LinearLayout premiumBtn6month = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn6month == null) {
        break missingId;
      }

      id = R.id.premium_btn_restore;
      // findChildViewById is generic and typed by the local variable. If the view with this ID is
      // of another class, the assignment throws ClassCastException instead of reaching the
      // missing-ID path.
      Button premiumBtnRestore = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtnRestore == null) {
        break missingId;
      }

      id = R.id.premium_txt_6_monthly;
      TextView premiumTxt6Monthly = ViewBindings.findChildViewById(rootView, id);
      if (premiumTxt6Monthly == null) {
        break missingId;
      }

      id = R.id.premium_txt_monthly;
      TextView premiumTxtMonthly = ViewBindings.findChildViewById(rootView, id);
      if (premiumTxtMonthly == null) {
        break missingId;
      }

      id = R.id.premium_txt_weekly;
      TextView premiumTxtWeekly = ViewBindings.findChildViewById(rootView, id);
      if (premiumTxtWeekly == null) {
        break missingId;
      }

      return new FragmentPremiumBinding((RelativeLayout) rootView, premiumBtn1month, premiumBtn1week,
          premiumBtn6month, premiumBtnRestore, premiumTxt6Monthly, premiumTxtMonthly,
          premiumTxtWeekly);
    }
    // Reached only through a break, when id holds the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
