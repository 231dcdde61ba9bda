/*
 * Binds the dialog_promote layout: an action button, a cancel button, an image and a text under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which resolves the four children
 * in a fixed order. It either constructs the binding with all of them or throws, naming the first
 * one not found.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class DialogPromoteBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button dialogPromoteBtnAction;

  public final Button dialogPromoteBtnCancel;

  public final ImageView dialogPromoteImg;

  public final TextView dialogPromoteTxt;

  private DialogPromoteBinding(ConstraintLayout rootView, Button dialogPromoteBtnAction,
      Button dialogPromoteBtnCancel, ImageView dialogPromoteImg, TextView dialogPromoteTxt) {
    this.rootView = rootView;
    this.dialogPromoteBtnAction = dialogPromoteBtnAction;
    this.dialogPromoteBtnCancel = dialogPromoteBtnCancel;
    this.dialogPromoteImg = dialogPromoteImg;
    this.dialogPromoteTxt = dialogPromoteTxt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogPromoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPromoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout params.
    // The addView below attaches only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_promote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPromoteBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // id is reassigned before each search so the throw below reports the right one. If the two
    // buttons are found but dialog_promote_img is absent, id holds R.id.dialog_promote_img and
    // dialog_promote_txt is not searched.
    missingId: {
      id = R.id.dialog_promote_btn_action;
      Button dialogPromoteBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (dialogPromoteBtnAction == null) {
        break missingId;
      }

      id = R.id.dialog_promote_btn_cancel;
      Button dialogPromoteBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPromoteBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_promote_img;
      ImageView dialogPromoteImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogPromoteImg == null) {
        break missingId;
      }

      id = R.id.dialog_promote_txt;
      TextView dialogPromoteTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogPromoteTxt == null) {
        break missingId;
      }

      // A ConstraintLayout root is required here; any other root type throws ClassCastException.
      return new DialogPromoteBinding((ConstraintLayout) rootView, dialogPromoteBtnAction,
          dialogPromoteBtnCancel, dialogPromoteImg, dialogPromoteTxt);
    }
    // The resource name, not the raw integer, goes into the message so the missing view is
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
