/*
 * Gives typed access to the three TextViews of the cell_relation_inner layout, held under a
 * LinearLayout root. inflate creates the tree and passes the root to bind. bind looks up the three
 * IDs in order and constructs the object only when all are found. A missing ID ends in a
 * NullPointerException carrying its resource name.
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

public final class CellRelationInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellRelationInnerOpinionAnother;

  @NonNull
  public final TextView cellRelationInnerOpinionCommon;

  @NonNull
  public final TextView cellRelationInnerOpinionMe;

  /**
   * Called only from bind, so all three TextViews are non-null in every instance.
   */
  private CellRelationInnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellRelationInnerOpinionAnother,
      @NonNull TextView cellRelationInnerOpinionCommon,
      @NonNull TextView cellRelationInnerOpinionMe) {
    this.rootView = rootView;
    this.cellRelationInnerOpinionAnother = cellRelationInnerOpinionAnother;
    this.cellRelationInnerOpinionCommon = cellRelationInnerOpinionCommon;
    this.cellRelationInnerOpinionMe = cellRelationInnerOpinionMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellRelationInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellRelationInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params while attaching stays off. The flag is applied by
    // addView next, which requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_relation_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellRelationInnerBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return, and id then names whichever lookup returned null.
    missingId: {
      id = R.id.cell_relation_inner_opinion_another;
      TextView cellRelationInnerOpinionAnother = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationInnerOpinionAnother == null) {
        break missingId;
      }

      id = R.id.cell_relation_inner_opinion_common;
      TextView cellRelationInnerOpinionCommon = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationInnerOpinionCommon == null) {
        break missingId;
      }

      // Last check: a layout with the other two TextViews but not this one still fails here.
      id = R.id.cell_relation_inner_opinion_me;
      TextView cellRelationInnerOpinionMe = ViewBindings.findChildViewById(rootView, id);
      if (cellRelationInnerOpinionMe == null) {
        break missingId;
      }

      return new CellRelationInnerBinding((LinearLayout) rootView, cellRelationInnerOpinionAnother,
          cellRelationInnerOpinionCommon, cellRelationInnerOpinionMe);
    }
    // Example: with cell_relation_inner_opinion_common missing, the first lookup succeeds and the
    // second breaks. The message is the prefix text joined to that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
