/*
 * Gives typed access to the five required views of the cell_profile_content layout, whose root is
 * a RelativeLayout. inflate creates the tree and always finishes in bind. bind checks the five IDs
 * in order and builds the object only after all are found. A missing ID ends in a
 * NullPointerException that names it, and a root of another type fails on the RelativeLayout cast.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellProfileContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellProfileContentImg;

  @NonNull
  public final TextView cellProfileContentTxtDay;

  @NonNull
  public final TextView cellProfileContentTxtFullname;

  @NonNull
  public final TextView cellProfileContentTxtUsername;

  @NonNull
  public final LinearLayout profileLlEnd;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private CellProfileContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellProfileContentImg, @NonNull TextView cellProfileContentTxtDay,
      @NonNull TextView cellProfileContentTxtFullname,
      @NonNull TextView cellProfileContentTxtUsername, @NonNull LinearLayout profileLlEnd) {
    this.rootView = rootView;
    this.cellProfileContentImg = cellProfileContentImg;
    this.cellProfileContentTxtDay = cellProfileContentTxtDay;
    this.cellProfileContentTxtFullname = cellProfileContentTxtFullname;
    this.cellProfileContentTxtUsername = cellProfileContentTxtUsername;
    this.profileLlEnd = profileLlEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellProfileContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellProfileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: the parent supplies layout params here, and the optional
    // attach is done by addView below.
    View root = inflater.inflate(R.layout.cell_profile_content, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellProfileContentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that was not found.
    missingId: {
      id = R.id.cell_profile_content_img;
      ImageView cellProfileContentImg = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileContentImg == null) {
        break missingId;
      }

      id = R.id.cell_profile_content_txt_day;
      TextView cellProfileContentTxtDay = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileContentTxtDay == null) {
        break missingId;
      }

      id = R.id.cell_profile_content_txt_fullname;
      TextView cellProfileContentTxtFullname = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileContentTxtFullname == null) {
        break missingId;
      }

      id = R.id.cell_profile_content_txt_username;
      TextView cellProfileContentTxtUsername = ViewBindings.findChildViewById(rootView, id);
      if (cellProfileContentTxtUsername == null) {
        break missingId;
      }

      // This ID lacks the cell_profile_content prefix shared by the others, so the layout must use
      // exactly profile_ll_end for this lookup to succeed.
      id = R.id.profile_ll_end;
      LinearLayout profileLlEnd = ViewBindings.findChildViewById(rootView, id);
      if (profileLlEnd == null) {
        break missingId;
      }

      return new CellProfileContentBinding((RelativeLayout) rootView, cellProfileContentImg,
          cellProfileContentTxtDay, cellProfileContentTxtFullname, cellProfileContentTxtUsername,
          profileLlEnd);
    }
    // Example: a layout with every view except cell_profile_content_txt_username breaks at the
    // fourth check, and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
