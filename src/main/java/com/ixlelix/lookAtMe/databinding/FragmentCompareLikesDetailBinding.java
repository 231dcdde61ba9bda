/*
 * Binds the fragment_compare_likes_detail layout, exposing a RelativeLayout named as a button, an
 * ImageView and a RecyclerView as typed fields. inflate creates the view tree and delegates to
 * bind, which resolves the three ids in order and stops at the first one that is absent. bind can
 * also be called on its own for a tree inflated elsewhere, as long as that tree has the same ids
 * and a RelativeLayout root.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentCompareLikesDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout compareLikesDetailBtn;

  @NonNull
  public final ImageView compareLikesDetailImg;

  @NonNull
  public final RecyclerView compareLikesDetailRcy;

  private FragmentCompareLikesDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout compareLikesDetailBtn, @NonNull ImageView compareLikesDetailImg,
      @NonNull RecyclerView compareLikesDetailRcy) {
    this.rootView = rootView;
    this.compareLikesDetailBtn = compareLikesDetailBtn;
    this.compareLikesDetailImg = compareLikesDetailImg;
    this.compareLikesDetailRcy = compareLikesDetailRcy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompareLikesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompareLikesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred: inflating with false and calling addView afterwards means the tree is
    // added to parent at most once. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_compare_likes_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompareLikesDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.compare_likes_detail_btn;
      // findChildViewById returns null when no view with this id is found under rootView, which
      // sends control to the throw below.
      RelativeLayout compareLikesDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (compareLikesDetailBtn == null) {
        break missingId;
      }

      id = R.id.compare_likes_detail_img;
      ImageView compareLikesDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (compareLikesDetailImg == null) {
        break missingId;
      }

      id = R.id.compare_likes_detail_rcy;
      RecyclerView compareLikesDetailRcy = ViewBindings.findChildViewById(rootView, id);
      if (compareLikesDetailRcy == null) {
        break missingId;
      }

      return new FragmentCompareLikesDetailBinding((RelativeLayout) rootView,
          compareLikesDetailBtn, compareLikesDetailImg, compareLikesDetailRcy);
    }
    // Example: if compare_likes_detail_img is absent, id still holds that resource id, so the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
