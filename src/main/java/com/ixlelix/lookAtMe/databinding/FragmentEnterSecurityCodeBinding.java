/*
 * Binds the fragment_enter_security_code layout to eleven typed views under a LinearLayout root: a
 * send Button, a close ImageButton, six EditText fields numbered 1 to 6, and three TextViews.
 * inflate creates the tree and passes it to bind. bind looks up all eleven views one after another
 * in the order of the fields and builds the binding only when every one is found. The six EditText
 * fields are separate members, so any combining of their text happens outside this class.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentEnterSecurityCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button escBtnSend;

  @NonNull
  public final ImageButton escClose;

  @NonNull
  public final EditText escEdtSecurityCode1;

  @NonNull
  public final EditText escEdtSecurityCode2;

  @NonNull
  public final EditText escEdtSecurityCode3;

  @NonNull
  public final EditText escEdtSecurityCode4;

  @NonNull
  public final EditText escEdtSecurityCode5;

  @NonNull
  public final EditText escEdtSecurityCode6;

  @NonNull
  public final TextView escTxtError;

  @NonNull
  public final TextView escTxtMail;

  @NonNull
  public final TextView escTxtResend;

  /**
   * The constructor is private, so instances come only from bind, which ensures that none of the
   * eleven arguments is null.
   */
  private FragmentEnterSecurityCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button escBtnSend, @NonNull ImageButton escClose,
      @NonNull EditText escEdtSecurityCode1, @NonNull EditText escEdtSecurityCode2,
      @NonNull EditText escEdtSecurityCode3, @NonNull EditText escEdtSecurityCode4,
      @NonNull EditText escEdtSecurityCode5, @NonNull EditText escEdtSecurityCode6,
      @NonNull TextView escTxtError, @NonNull TextView escTxtMail, @NonNull TextView escTxtResend) {
    this.rootView = rootView;
    this.escBtnSend = escBtnSend;
    this.escClose = escClose;
    this.escEdtSecurityCode1 = escEdtSecurityCode1;
    this.escEdtSecurityCode2 = escEdtSecurityCode2;
    this.escEdtSecurityCode3 = escEdtSecurityCode3;
    this.escEdtSecurityCode4 = escEdtSecurityCode4;
    this.escEdtSecurityCode5 = escEdtSecurityCode5;
    this.escEdtSecurityCode6 = escEdtSecurityCode6;
    this.escTxtError = escTxtError;
    this.escTxtMail = escTxtMail;
    this.escTxtResend = escTxtResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the tree is added to parent only by the addView
    // below, and only when attachToParent is true. Passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_enter_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterSecurityCodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in a fixed order, starting with esc_btn_send, so when several views are missing
    // the exception names only the first one checked.
    missingId: {
      id = R.id.esc_btn_send;
      Button escBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (escBtnSend == null) {
        break missingId;
      }

      id = R.id.esc_close;
      ImageButton escClose = ViewBindings.findChildViewById(rootView, id);
      if (escClose == null) {
        break missingId;
      }

      // The six code fields are looked up one by one, from esc_edt_security_code_1 through
      // esc_edt_security_code_6; a layout with fields 1 to 5 only makes bind throw at the lookup
      // of field 6.
      id = R.id.esc_edt_security_code_1;
      EditText escEdtSecurityCode1 = ViewBindings.findChildViewById(rootView, id);
      if (escEdtSecurityCode1 == null) {
        break missingId;
      }

      id = R.id.esc_edt_security_code_2;
      EditText escEdtSecurityCode2 = ViewBindings.findChildViewById(rootView, id);
      if (escEdtSecurityCode2 == null) {
        break missingId;
      }

      id = R.id.esc_edt_security_code_3;
      EditText escEdtSecurityCode3 = ViewBindings.findChildViewById(rootView, id);
      if (escEdtSecurityCode3 == null) {
        break missingId;
      }

      id = R.id.esc_edt_security_code_4;
      EditText escEdtSecurityCode4 = ViewBindings.findChildViewById(rootView, id);
      if (escEdtSecurityCode4 == null) {
        break missingId;
      }

      id = R.id.esc_edt_security_code_5;
      EditText escEdtSecurityCode5 = ViewBindings.findChildViewById(rootView, id);
      if (escEdtSecurityCode5 == null) {
        break missingId;
      }

      id = R.id.esc_edt_security_code_6;
      EditText escEdtSecurityCode6 = ViewBindings.findChildViewById(rootView, id);
      if (escEdtSecurityCode6 == null) {
        break missingId;
      }

      id = R.id.esc_txt_error;
      TextView escTxtError = ViewBindings.findChildViewById(rootView, id);
      if (escTxtError == null) {
        break missingId;
      }

      id = R.id.esc_txt_mail;
      TextView escTxtMail = ViewBindings.findChildViewById(rootView, id);
      if (escTxtMail == null) {
        break missingId;
      }

      id = R.id.esc_txt_resend;
      TextView escTxtResend = ViewBindings.findChildViewById(rootView, id);
      if (escTxtResend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns; a layout with another root
      // type fails with ClassCastException.
      return new FragmentEnterSecurityCodeBinding((LinearLayout) rootView, escBtnSend, escClose,
          escEdtSecurityCode1, escEdtSecurityCode2, escEdtSecurityCode3, escEdtSecurityCode4,
          escEdtSecurityCode5, escEdtSecurityCode6, escTxtError, escTxtMail, escTxtResend);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
