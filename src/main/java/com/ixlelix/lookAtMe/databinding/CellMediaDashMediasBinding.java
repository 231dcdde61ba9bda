/*
 * Binds the cell_media_dash_medias layout, a FrameLayout root with one image and two TextViews for
 * comments and likes, to typed fields. inflate creates the tree and calls bind. bind resolves the
 * image, comment and like ids in that order and throws a NullPointerException naming the first
 * absent one. The holder exposes the three views as public finals and the root through getRoot.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;

/**
 * View binding for the cell_media_dash_medias layout.
 */
public final class CellMediaDashMediasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cellMediaMostLeastMediasImg;

  @NonNull
  public final TextView cellMediaMostLeastMediasTxtComment;

  @NonNull
  public final TextView cellMediaMostLeastMediasTxtLike;

  private CellMediaDashMediasBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cellMediaMostLeastMediasImg,
      @NonNull TextView cellMediaMostLeastMediasTxtComment,
      @NonNull TextView cellMediaMostLeastMediasTxtLike) {
    this.rootView = rootView;
    this.cellMediaMostLeastMediasImg = cellMediaMostLeastMediasImg;
    this.cellMediaMostLeastMediasTxtComment = cellMediaMostLeastMediasTxtComment;
    this.cellMediaMostLeastMediasTxtLike = cellMediaMostLeastMediasTxtLike;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMediaDashMediasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMediaDashMediasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only provides layout params, and the explicit
    // addView adds the root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_media_dash_medias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediaDashMediasBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the break skips construction while id still holds that lookup, so with
    // only the like text absent, the message names cell_media_most_least_medias_txt_like.
    missingId: {
      id = R.id.cell_media_most_least_medias_img;
      ImageView cellMediaMostLeastMediasImg = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMostLeastMediasImg == null) {
        break missingId;
      }

      id = R.id.cell_media_most_least_medias_txt_comment;
      TextView cellMediaMostLeastMediasTxtComment = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMostLeastMediasTxtComment == null) {
        break missingId;
      }

      id = R.id.cell_media_most_least_medias_txt_like;
      TextView cellMediaMostLeastMediasTxtLike = ViewBindings.findChildViewById(rootView, id);
      if (cellMediaMostLeastMediasTxtLike == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, and all three children must already be non-null for
      // control to reach here.
      return new CellMediaDashMediasBinding((FrameLayout) rootView, cellMediaMostLeastMediasImg,
          cellMediaMostLeastMediasTxtComment, cellMediaMostLeastMediasTxtLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
