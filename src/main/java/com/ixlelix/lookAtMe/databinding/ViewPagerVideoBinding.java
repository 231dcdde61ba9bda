/*
 * Binds the view_pager_video layout to typed fields for its video player, Lottie animation view,
 * two image buttons and text view. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each child by resource ID in a fixed order and either returns a complete binding or throws,
 * so a returned instance never holds a missing view.
 */
package com.ixlelix.lookAtMe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JZVideoPlayerStandard;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlelix.lookAtMe.R;

public final class ViewPagerVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZVideoPlayerStandard videoPagerVideoVv;

  @NonNull
  public final LottieAnimationView viewPagerLottie;

  @NonNull
  public final ImageButton viewPagerVideoImb;

  @NonNull
  public final ImageButton viewPagerVideoImbShare;

  @NonNull
  public final TextView viewPagerVideoTxt;

  private ViewPagerVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull JZVideoPlayerStandard videoPagerVideoVv,
      @NonNull LottieAnimationView viewPagerLottie, @NonNull ImageButton viewPagerVideoImb,
      @NonNull ImageButton viewPagerVideoImbShare, @NonNull TextView viewPagerVideoTxt) {
    this.rootView = rootView;
    this.videoPagerVideoVv = videoPagerVideoVv;
    this.viewPagerLottie = viewPagerLottie;
    this.viewPagerVideoImb = viewPagerVideoImb;
    this.viewPagerVideoImbShare = viewPagerVideoImbShare;
    this.viewPagerVideoTxt = viewPagerVideoTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached, for the
    // caller to add where it wants.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand afterwards; parent
    // is still passed so the root's layout params come from it. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_pager_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and the labeled block is left at the first null, so afterwards
    // id names the first missing child, which the exception message reports.
    missingId: {
      id = R.id.video_pager_video_vv;
      JZVideoPlayerStandard videoPagerVideoVv = ViewBindings.findChildViewById(rootView, id);
      if (videoPagerVideoVv == null) {
        break missingId;
      }

      id = R.id.view_pager_lottie;
      LottieAnimationView viewPagerLottie = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLottie == null) {
        break missingId;
      }

      id = R.id.view_pager_video_imb;
      ImageButton viewPagerVideoImb = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerVideoImb == null) {
        break missingId;
      }

      id = R.id.view_pager_video_imb_share;
      ImageButton viewPagerVideoImbShare = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerVideoImbShare == null) {
        break missingId;
      }

      id = R.id.view_pager_video_txt;
      TextView viewPagerVideoTxt = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerVideoTxt == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind needs the layout's top-level view to be one.
      return new ViewPagerVideoBinding((RelativeLayout) rootView, videoPagerVideoVv,
          viewPagerLottie, viewPagerVideoImb, viewPagerVideoImbShare, viewPagerVideoTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
