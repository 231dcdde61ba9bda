/*
 * Binds the dialog_info layout, exposing two buttons, a RelativeLayout container and a WebView as
 * typed fields. inflate creates the tree and defers to bind, which checks the four children in
 * order and throws on the first one absent. A returned binding therefore has all four set.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class DialogInfoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button dialogInfoBtnNewapp;

  public final Button dialogInfoBtnOk;

  public final RelativeLayout dialogInfoRl;

  public final WebView dialogInfoWv;

  private DialogInfoBinding(RelativeLayout rootView, Button dialogInfoBtnNewapp,
      Button dialogInfoBtnOk, RelativeLayout dialogInfoRl, WebView dialogInfoWv) {
    this.rootView = rootView;
    this.dialogInfoBtnNewapp = dialogInfoBtnNewapp;
    this.dialogInfoBtnOk = dialogInfoBtnOk;
    this.dialogInfoRl = dialogInfoRl;
    this.dialogInfoWv = dialogInfoWv;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so parent serves only to resolve layout params;
    // attachment, if asked for, is the addView call below.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogInfoBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookup order decides which ID is reported. With both buttons present but dialog_info_rl
    // missing, id equals R.id.dialog_info_rl at the break and dialog_info_wv is never searched.
    missingId: {
      id = R.id.dialog_info_btn_newapp;
      Button dialogInfoBtnNewapp = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoBtnNewapp == null) {
        break missingId;
      }

      id = R.id.dialog_info_btn_ok;
      Button dialogInfoBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_info_rl;
      RelativeLayout dialogInfoRl = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoRl == null) {
        break missingId;
      }

      id = R.id.dialog_info_wv;
      WebView dialogInfoWv = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoWv == null) {
        break missingId;
      }

      // Casting to RelativeLayout means the dialog_info root must be that type, or this throws
      // ClassCastException.
      return new DialogInfoBinding((RelativeLayout) rootView, dialogInfoBtnNewapp, dialogInfoBtnOk,
          dialogInfoRl, dialogInfoWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
