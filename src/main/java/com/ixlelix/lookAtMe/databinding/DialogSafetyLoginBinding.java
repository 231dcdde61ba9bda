/*
 * Binds the dialog_safety_login layout, exposing its button and text under a CardView root.
 * inflate builds the tree and calls bind, which requires both children and throws
 * NullPointerException naming the first one missing.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class DialogSafetyLoginBinding implements ViewBinding {
  private final CardView rootView;

  public final Button dialogSafetyLoginBtn;

  public final TextView dialogSafetyLoginTxt;

  private DialogSafetyLoginBinding(CardView rootView, Button dialogSafetyLoginBtn,
      TextView dialogSafetyLoginTxt) {
    this.rootView = rootView;
    this.dialogSafetyLoginBtn = dialogSafetyLoginBtn;
    this.dialogSafetyLoginTxt = dialogSafetyLoginTxt;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The null parent means the root's layout_ attributes are ignored, and the view is left detached
   * for the caller to place.
   */
  public static DialogSafetyLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSafetyLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout params at inflation; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_safety_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSafetyLoginBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The button is checked first, so if both views are absent the message names
    // dialog_safety_login_btn.
    missingId: {
      id = R.id.dialog_safety_login_btn;
      Button dialogSafetyLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogSafetyLoginBtn == null) {
        break missingId;
      }

      id = R.id.dialog_safety_login_txt;
      TextView dialogSafetyLoginTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogSafetyLoginTxt == null) {
        break missingId;
      }

      // The dialog_safety_login root must be a CardView, or the cast throws ClassCastException.
      return new DialogSafetyLoginBinding((CardView) rootView, dialogSafetyLoginBtn,
          dialogSafetyLoginTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
