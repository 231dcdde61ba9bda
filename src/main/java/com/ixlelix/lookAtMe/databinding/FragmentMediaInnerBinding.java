/*
 * Binds the fragment_media_inner layout, whose RelativeLayout root must contain a RecyclerView
 * with ID media_inner_rcy. inflate builds the tree and hands it to bind, which looks up that one
 * child and fails at once if it is absent.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentMediaInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mediaInnerRcy;

  private FragmentMediaInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mediaInnerRcy) {
    this.rootView = rootView;
    this.mediaInnerRcy = mediaInnerRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no layout params from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaInnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single required view, the block can only be left early when media_inner_rcy is
    // missing.
    missingId: {
      id = R.id.media_inner_rcy;
      RecyclerView mediaInnerRcy = ViewBindings.findChildViewById(rootView, id);
      if (mediaInnerRcy == null) {
        break missingId;
      }

      return new FragmentMediaInnerBinding((RelativeLayout) rootView, mediaInnerRcy);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
