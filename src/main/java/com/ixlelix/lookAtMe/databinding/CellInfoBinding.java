/*
 * Binds the cell_info layout, a LinearLayout root with a description TextView and a title
 * TextView, to typed fields. inflate creates the tree and calls bind. bind looks up the
 * description first and the title second, and throws a NullPointerException naming the first id
 * that is absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * View binding for the cell_info layout.
 */
public final class CellInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellInfoTxtDesc;

  @NonNull
  public final TextView cellInfoTxtTitle;

  private CellInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView cellInfoTxtDesc,
      @NonNull TextView cellInfoTxtTitle) {
    this.rootView = rootView;
    this.cellInfoTxtDesc = cellInfoTxtDesc;
    this.cellInfoTxtTitle = cellInfoTxtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand, so the parent supplies layout params
    // only; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cell_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_info_txt_desc;
      TextView cellInfoTxtDesc = ViewBindings.findChildViewById(rootView, id);
      if (cellInfoTxtDesc == null) {
        break missingId;
      }

      id = R.id.cell_info_txt_title;
      TextView cellInfoTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellInfoTxtTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout ties bind to views whose root is that class; any other root throws
      // ClassCastException.
      return new CellInfoBinding((LinearLayout) rootView, cellInfoTxtDesc, cellInfoTxtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
