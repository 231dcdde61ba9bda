/*
 * Binds a small cell layout with a RelativeLayout root and two children: an image and a text
 * value. inflate inflates the resource and passes the root to bind. bind finds both children by
 * id, failing on the first that is absent, and builds a binding holding the root and both
 * children.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class CellCognitiveInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellCognitiveImg;

  @NonNull
  public final TextView cellCognitiveTxtValue;

  private CellCognitiveInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellCognitiveImg, @NonNull TextView cellCognitiveTxtValue) {
    this.rootView = rootView;
    this.cellCognitiveImg = cellCognitiveImg;
    this.cellCognitiveTxtValue = cellCognitiveTxtValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCognitiveInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCognitiveInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below, not by the inflater. parent must therefore
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_cognitive_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCognitiveInnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id holds whichever lookup ran last. If the image is absent, the break comes before the text
    // view is searched, so the message names the image even when both are absent.
    missingId: {
      id = R.id.cell_cognitive_img;
      ImageView cellCognitiveImg = ViewBindings.findChildViewById(rootView, id);
      if (cellCognitiveImg == null) {
        break missingId;
      }

      id = R.id.cell_cognitive_txt_value;
      TextView cellCognitiveTxtValue = ViewBindings.findChildViewById(rootView, id);
      if (cellCognitiveTxtValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, even though both
      // children were found.
      return new CellCognitiveInnerBinding((RelativeLayout) rootView, cellCognitiveImg,
          cellCognitiveTxtValue);
    }
    // getResourceName converts the stored id into its package:type/entry name so the
    // NullPointerException says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
