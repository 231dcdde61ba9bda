/*
 * Binds progress_cognitive: a RelativeLayout root with a loading indicator view and a TextView as
 * children. The root is also exposed as progressCognitive. inflate builds the tree and calls bind,
 * which finds the two children in order and builds the binding only if both exist.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlelix.lookAtMe.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ProgressCognitiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView cognitiveAvi;

  @NonNull
  public final TextView cognitiveTxtInfo;

  @NonNull
  public final RelativeLayout progressCognitive;

  private ProgressCognitiveBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView cognitiveAvi, @NonNull TextView cognitiveTxtInfo,
      @NonNull RelativeLayout progressCognitive) {
    this.rootView = rootView;
    this.cognitiveAvi = cognitiveAvi;
    this.cognitiveTxtInfo = cognitiveTxtInfo;
    this.progressCognitive = progressCognitive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCognitiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCognitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_cognitive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCognitiveBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.cognitive_avi;
      // The indicator is a third-party view type, found by id like the platform widgets. The
      // variable's declared type decides the class expected for this id.
      AVLoadingIndicatorView cognitiveAvi = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveAvi == null) {
        break missingId;
      }

      id = R.id.cognitive_txt_info;
      TextView cognitiveTxtInfo = ViewBindings.findChildViewById(rootView, id);
      if (cognitiveTxtInfo == null) {
        break missingId;
      }

      // Taken from the root, not from a lookup, so progressCognitive can never be the missing id.
      // It is the same object getRoot returns.
      RelativeLayout progressCognitive = (RelativeLayout) rootView;

      return new ProgressCognitiveBinding((RelativeLayout) rootView, cognitiveAvi, cognitiveTxtInfo,
          progressCognitive);
    }
    // id is cognitive_avi or cognitive_txt_info, whichever check failed first. A tree missing both
    // reports cognitive_avi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
