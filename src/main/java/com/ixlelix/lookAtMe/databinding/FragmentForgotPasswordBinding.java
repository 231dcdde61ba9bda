/*
 * Binds the fragment_forgot_password layout so its WebView is available as a typed field. inflate
 * creates the tree and calls bind. bind requires that WebView to be present and the root to be a
 * RelativeLayout, and otherwise throws before any binding exists.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView forgotPasswordWv;

  private FragmentForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView forgotPasswordWv) {
    this.rootView = rootView;
    this.forgotPasswordWv = forgotPasswordWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached so parent only contributes layout params; attachment happens in addView and
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.forgot_password_wv;
      // A null result here means no view with this id was found, so control breaks to the throw
      // with id naming it.
      WebView forgotPasswordWv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordWv == null) {
        break missingId;
      }

      return new FragmentForgotPasswordBinding((RelativeLayout) rootView, forgotPasswordWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
