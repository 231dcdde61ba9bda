/*
 * Binds the dialog_login layout, whose only required child is a WebView under a LinearLayout root;
 * bind either returns a binding with that WebView set or throws.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class DialogLoginBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final WebView dialogWebview;

  private DialogLoginBinding(LinearLayout rootView, WebView dialogWebview) {
    this.rootView = rootView;
    this.dialogWebview = dialogWebview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; parent, when given, only shapes layout params and must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLoginBinding bind(View rootView) {
    // With a single required view there is no labeled block: a null result goes straight to a
    // NullPointerException naming dialog_webview.
    WebView dialogWebview = ViewBindings.findChildViewById(rootView, R.id.dialog_webview);
    if (dialogWebview == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_webview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new DialogLoginBinding((LinearLayout) rootView, dialogWebview);
  }
}
