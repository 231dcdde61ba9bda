/*
 * Maps the fragment_two_factor layout into eight typed fields under a RelativeLayout root: two
 * LinearLayouts, a Button, an EditText, three TextViews and an ImageView. inflate creates the view
 * tree detached, optionally adds it to a parent, and passes the root to bind. bind looks up the
 * eight ids one after another and builds the object only if all of them are present, so callers
 * can use every field without null checks. The first absent id aborts the whole bind with an
 * exception.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentTwoFactorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a LinearLayout, so the view under two_factor_back must be one; a different widget
   * type at that id fails at the typed assignment in bind.
   */
  @NonNull
  public final LinearLayout twoFactorBack;

  @NonNull
  public final Button twoFactorBtn;

  @NonNull
  public final EditText twoFactorEdt;

  @NonNull
  public final LinearLayout twoFactorLl;

  @NonNull
  public final TextView twoFactorTxtDesc;

  @NonNull
  public final TextView twoFactorTxtError;

  @NonNull
  public final TextView twoFactorTxtResend;

  @NonNull
  public final ImageView viewImgLock;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentTwoFactorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout twoFactorBack, @NonNull Button twoFactorBtn,
      @NonNull EditText twoFactorEdt, @NonNull LinearLayout twoFactorLl,
      @NonNull TextView twoFactorTxtDesc, @NonNull TextView twoFactorTxtError,
      @NonNull TextView twoFactorTxtResend, @NonNull ImageView viewImgLock) {
    this.rootView = rootView;
    this.twoFactorBack = twoFactorBack;
    this.twoFactorBtn = twoFactorBtn;
    this.twoFactorEdt = twoFactorEdt;
    this.twoFactorLl = twoFactorLl;
    this.twoFactorTxtDesc = twoFactorTxtDesc;
    this.twoFactorTxtError = twoFactorTxtError;
    this.twoFactorTxtResend = twoFactorTxtResend;
    this.viewImgLock = viewImgLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is detached and the
    // caller attaches getRoot later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here on purpose; with true, inflate would return the parent and bind would
    // search the wrong root.
    View root = inflater.inflate(R.layout.fragment_two_factor, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoFactorBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    // Lookups run from two_factor_back to view_img_lock. A layout missing only
    // two_factor_txt_error still resolves the first five views, then breaks and reports
    // two_factor_txt_error; the remaining lookup is never made.
    missingId: {
      id = R.id.two_factor_back;
      LinearLayout twoFactorBack = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorBack == null) {
        break missingId;
      }

      id = R.id.two_factor_btn;
      Button twoFactorBtn = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorBtn == null) {
        break missingId;
      }

      id = R.id.two_factor_edt;
      EditText twoFactorEdt = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorEdt == null) {
        break missingId;
      }

      id = R.id.two_factor_ll;
      LinearLayout twoFactorLl = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorLl == null) {
        break missingId;
      }

      id = R.id.two_factor_txt_desc;
      TextView twoFactorTxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorTxtDesc == null) {
        break missingId;
      }

      id = R.id.two_factor_txt_error;
      TextView twoFactorTxtError = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorTxtError == null) {
        break missingId;
      }

      id = R.id.two_factor_txt_resend;
      TextView twoFactorTxtResend = ViewBindings.findChildViewById(rootView, id);
      if (twoFactorTxtResend == null) {
        break missingId;
      }

      id = R.id.view_img_lock;
      ImageView viewImgLock = ViewBindings.findChildViewById(rootView, id);
      if (viewImgLock == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; the eight resolved views are
      // passed in the same order as the fields.
      return new FragmentTwoFactorBinding((RelativeLayout) rootView, twoFactorBack, twoFactorBtn,
          twoFactorEdt, twoFactorLl, twoFactorTxtDesc, twoFactorTxtError, twoFactorTxtResend,
          viewImgLock);
    }
    // id is still set from the lookup that failed, and getResourceName gives its package:id/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
