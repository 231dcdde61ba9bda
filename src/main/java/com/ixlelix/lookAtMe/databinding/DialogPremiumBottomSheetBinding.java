/*
 * Binds the dialog_premium_bottom_sheet layout, giving callers its invite button and description
 * text under a LinearLayout root. Both inflate overloads end in bind, which finds the two children
 * and throws NullPointerException naming whichever is missing first. A returned instance therefore
 * never holds a null field.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class DialogPremiumBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button bottomSheetDialogBtnInvite;

  public final TextView bottomSheetDialogTxtDesc;

  private DialogPremiumBottomSheetBinding(LinearLayout rootView,
      Button bottomSheetDialogBtnInvite, TextView bottomSheetDialogTxtDesc) {
    this.rootView = rootView;
    this.bottomSheetDialogBtnInvite = bottomSheetDialogBtnInvite;
    this.bottomSheetDialogTxtDesc = bottomSheetDialogTxtDesc;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes are dropped, and the view stays detached until
   * the caller adds getRoot().
   */
  public static DialogPremiumBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPremiumBottomSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_premium_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPremiumBottomSheetBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // If the invite button is missing, the block exits at once and the message names
    // bottom_sheet_dialog_btn_invite, even when the description text is missing too.
    missingId: {
      id = R.id.bottom_sheet_dialog_btn_invite;
      Button bottomSheetDialogBtnInvite = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogBtnInvite == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_dialog_txt_desc;
      TextView bottomSheetDialogTxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogTxtDesc == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type fails with ClassCastException.
      return new DialogPremiumBottomSheetBinding((LinearLayout) rootView,
          bottomSheetDialogBtnInvite, bottomSheetDialogTxtDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
