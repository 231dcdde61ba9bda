/*
 * Gives typed access to the views of the dialog_cognitive layout: two purchase buttons, a center
 * image, a close button, a count text and three containers. Either inflate overload builds the
 * tree and passes its root to bind. bind looks up all eight children once and returns an instance
 * only if every one is found, so no public field of a returned binding is null. getRoot hands back
 * the RelativeLayout that holds them.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class DialogCognitiveBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnPurchase1;

  public final Button btnPurchase5;

  public final ImageView dialogImgCenter;

  public final LinearLayout dialogLl;

  public final RelativeLayout dialogTopLayout;

  public final TextView dialogTxtHappiessCount;

  public final ImageButton imgBtnClose;

  public final RelativeLayout relativeLayout1;

  private DialogCognitiveBinding(RelativeLayout rootView, Button btnPurchase1,
      Button btnPurchase5, ImageView dialogImgCenter, LinearLayout dialogLl,
      RelativeLayout dialogTopLayout, TextView dialogTxtHappiessCount, ImageButton imgBtnClose,
      RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.btnPurchase1 = btnPurchase1;
    this.btnPurchase5 = btnPurchase5;
    this.dialogImgCenter = dialogImgCenter;
    this.dialogLl = dialogLl;
    this.dialogTopLayout = dialogTopLayout;
    this.dialogTxtHappiessCount = dialogTxtHappiessCount;
    this.imgBtnClose = imgBtnClose;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_ attributes are not applied and nothing is
   * attached; the caller must place getRoot() itself.
   */
  public static DialogCognitiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCognitiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The addView below
    // does the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cognitive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCognitiveBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any break skips the constructor and lands on the throw with id still set to the lookup that
    // failed. If btn_purchase_1 is found but btn_purchase_5 is not, the message names
    // btn_purchase_5 and the six later lookups never run.
    missingId: {
      id = R.id.btn_purchase_1;
      Button btnPurchase1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase1 == null) {
        break missingId;
      }

      id = R.id.btn_purchase_5;
      Button btnPurchase5 = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase5 == null) {
        break missingId;
      }

      id = R.id.dialog_img_center;
      ImageView dialogImgCenter = ViewBindings.findChildViewById(rootView, id);
      if (dialogImgCenter == null) {
        break missingId;
      }

      id = R.id.dialog_ll;
      LinearLayout dialogLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogLl == null) {
        break missingId;
      }

      id = R.id.dialog_top_layout;
      RelativeLayout dialogTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopLayout == null) {
        break missingId;
      }

      id = R.id.dialog_txt_happiess_count;
      TextView dialogTxtHappiessCount = ViewBindings.findChildViewById(rootView, id);
      if (dialogTxtHappiessCount == null) {
        break missingId;
      }

      id = R.id.img_btn_close;
      ImageButton imgBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnClose == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DialogCognitiveBinding((RelativeLayout) rootView, btnPurchase1, btnPurchase5,
          dialogImgCenter, dialogLl, dialogTopLayout, dialogTxtHappiessCount, imgBtnClose,
          relativeLayout1);
    }
    // getResourceName converts the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
