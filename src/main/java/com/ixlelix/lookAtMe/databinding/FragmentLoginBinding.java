/*
 * Binds the fragment_login layout to eight typed views under a RelativeLayout root: a Button,
 * password and username EditTexts, a TextInputLayout, three TextViews and an ImageView. inflate
 * builds the tree and passes it to bind. bind looks up the eight views in field order and creates
 * the binding only when all are present; otherwise it throws with the name of the first one
 * missing. The fields are final and set once in the private constructor, so a binding always
 * refers to the views of the tree it was built from.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlelix.lookAtMe.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText loginEdtPassword;

  @NonNull
  public final EditText loginEdtUsername;

  @NonNull
  public final TextInputLayout loginTilPassword;

  @NonNull
  public final TextView loginTxtError;

  @NonNull
  public final TextView loginTxtForgotPassword;

  @NonNull
  public final TextView loginTxtShowPassword;

  @NonNull
  public final ImageView viewLoginImgTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, after every argument has been
   * checked for null.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginBtn,
      @NonNull EditText loginEdtPassword, @NonNull EditText loginEdtUsername,
      @NonNull TextInputLayout loginTilPassword, @NonNull TextView loginTxtError,
      @NonNull TextView loginTxtForgotPassword, @NonNull TextView loginTxtShowPassword,
      @NonNull ImageView viewLoginImgTitle) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.loginEdtPassword = loginEdtPassword;
    this.loginEdtUsername = loginEdtUsername;
    this.loginTilPassword = loginTilPassword;
    this.loginTxtError = loginTxtError;
    this.loginTxtForgotPassword = loginTxtForgotPassword;
    this.loginTxtShowPassword = loginTxtShowPassword;
    this.viewLoginImgTitle = viewLoginImgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent supplies layout params; addView attaches it only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_edt_password;
      EditText loginEdtPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEdtPassword == null) {
        break missingId;
      }

      // The password is looked up before the username because lookups follow field order, not
      // screen order; with both absent the message names login_edt_password.
      id = R.id.login_edt_username;
      EditText loginEdtUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginEdtUsername == null) {
        break missingId;
      }

      // loginTilPassword and loginEdtPassword are found by separate ids, so both must exist in the
      // layout.
      id = R.id.login_til_password;
      TextInputLayout loginTilPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginTilPassword == null) {
        break missingId;
      }

      id = R.id.login_txt_error;
      TextView loginTxtError = ViewBindings.findChildViewById(rootView, id);
      if (loginTxtError == null) {
        break missingId;
      }

      id = R.id.login_txt_forgot_password;
      TextView loginTxtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginTxtForgotPassword == null) {
        break missingId;
      }

      id = R.id.login_txt_show_password;
      TextView loginTxtShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginTxtShowPassword == null) {
        break missingId;
      }

      // view_login_img_title is the only id here without the login_ prefix, and the lookup uses it
      // as written.
      id = R.id.view_login_img_title;
      ImageView viewLoginImgTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginImgTitle == null) {
        break missingId;
      }

      return new FragmentLoginBinding((RelativeLayout) rootView, loginBtn, loginEdtPassword,
          loginEdtUsername, loginTilPassword, loginTxtError, loginTxtForgotPassword,
          loginTxtShowPassword, viewLoginImgTitle);
    }
    // id holds the resource id of the lookup that failed, so getResourceName reports that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
