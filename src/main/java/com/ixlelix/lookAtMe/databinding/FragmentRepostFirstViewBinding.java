/*
 * Binds the fragment_repost_first_view layout, whose ConstraintLayout root holds an image, a close
 * image button and four text views found by id, plus the root itself under a second field. It is
 * used on its own through inflate and also as the nested binding that FragmentRepostBinding builds
 * from its included view; in that case bind receives the included root. bind checks the children
 * in field order and throws a NullPointerException naming the first absent id.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

public final class FragmentRepostFirstViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * bind assigns the cast root to this field rather than searching for it, so it is always the
   * same object as rootView.
   */
  @NonNull
  public final ConstraintLayout repostFirstView;

  @NonNull
  public final ImageButton repostImbClose;

  @NonNull
  public final TextView repostTxtCopy;

  @NonNull
  public final TextView repostTxtOpenFollower;

  @NonNull
  public final TextView repostTxtOpenInstagram;

  @NonNull
  public final TextView repostTxtTab;

  private FragmentRepostFirstViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout repostFirstView,
      @NonNull ImageButton repostImbClose, @NonNull TextView repostTxtCopy,
      @NonNull TextView repostTxtOpenFollower, @NonNull TextView repostTxtOpenInstagram,
      @NonNull TextView repostTxtTab) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.repostFirstView = repostFirstView;
    this.repostImbClose = repostImbClose;
    this.repostTxtCopy = repostTxtCopy;
    this.repostTxtOpenFollower = repostTxtOpenFollower;
    this.repostTxtOpenInstagram = repostTxtOpenInstagram;
    this.repostTxtTab = repostTxtTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepostFirstViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws. The inflater itself is
   * never asked to attach, so root is always the inflated layout root and not the parent.
   */
  @NonNull
  public static FragmentRepostFirstViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_repost_first_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepostFirstViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root given to bind is non-null. The cast
      // throws ClassCastException for a root that is not a ConstraintLayout. It comes right after
      // the imageView2 check, so that error wins over any later child that is missing.
      ConstraintLayout repostFirstView = (ConstraintLayout) rootView;

      id = R.id.repost_imb_close;
      ImageButton repostImbClose = ViewBindings.findChildViewById(rootView, id);
      if (repostImbClose == null) {
        break missingId;
      }

      id = R.id.repost_txt_copy;
      TextView repostTxtCopy = ViewBindings.findChildViewById(rootView, id);
      if (repostTxtCopy == null) {
        break missingId;
      }

      id = R.id.repost_txt_open_follower;
      TextView repostTxtOpenFollower = ViewBindings.findChildViewById(rootView, id);
      if (repostTxtOpenFollower == null) {
        break missingId;
      }

      id = R.id.repost_txt_open_instagram;
      TextView repostTxtOpenInstagram = ViewBindings.findChildViewById(rootView, id);
      if (repostTxtOpenInstagram == null) {
        break missingId;
      }

      id = R.id.repost_txt_tab;
      TextView repostTxtTab = ViewBindings.findChildViewById(rootView, id);
      if (repostTxtTab == null) {
        break missingId;
      }

      return new FragmentRepostFirstViewBinding((ConstraintLayout) rootView, imageView2,
          repostFirstView, repostImbClose, repostTxtCopy, repostTxtOpenFollower,
          repostTxtOpenInstagram, repostTxtTab);
    }
    // Example: inside fragment_repost, if repost_txt_copy were absent the message would name
    // repost_txt_copy, and FragmentRepostBinding.bind would let this exception pass up unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
