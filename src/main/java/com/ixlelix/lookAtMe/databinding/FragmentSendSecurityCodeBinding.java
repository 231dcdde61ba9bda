/*
 * Binds the fragment_send_security_code layout, a LinearLayout root with a Button, an ImageButton
 * and a TextView, all found by id in bind. Callers use the inflate overloads, or call bind on an
 * existing view, and then read the public fields; an instance exists only if all three children
 * were found.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentSendSecurityCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button sscBtnSend;

  @NonNull
  public final ImageButton sscClose;

  @NonNull
  public final TextView sscMail;

  private FragmentSendSecurityCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button sscBtnSend, @NonNull ImageButton sscClose, @NonNull TextView sscMail) {
    this.rootView = rootView;
    this.sscBtnSend = sscBtnSend;
    this.sscClose = sscClose;
    this.sscMail = sscMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the XML root do not become layout parameters, and
    // the view stays detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendSecurityCodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.ssc_btn_send;
      Button sscBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (sscBtnSend == null) {
        break missingId;
      }

      id = R.id.ssc_close;
      ImageButton sscClose = ViewBindings.findChildViewById(rootView, id);
      // Example: a layout with ssc_btn_send and ssc_mail but no ssc_close breaks here on the
      // second check. The message names ssc_close, and ssc_mail is never looked up.
      if (sscClose == null) {
        break missingId;
      }

      id = R.id.ssc_mail;
      TextView sscMail = ViewBindings.findChildViewById(rootView, id);
      if (sscMail == null) {
        break missingId;
      }

      // The LinearLayout cast expects that root type; any other root raises ClassCastException
      // even though every child was found.
      return new FragmentSendSecurityCodeBinding((LinearLayout) rootView, sscBtnSend, sscClose,
          sscMail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
